/*
 * Static shortcut that posts any object to the shared EventBusHelper instance.
 */
package com.talvevex.xyy.utils;

import com.pelridor.erban.libcommon.eventbus.EventBusHelper;

public class EventUtils {

    public static void post(Object event) {
        EventBusHelper.getInstance().post(event);
    }
}
