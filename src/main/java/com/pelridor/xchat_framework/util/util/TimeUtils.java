package com.pelridor.xchat_framework.util.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Milliseconds since the epoch as "yyyy-MM-dd HH:mm" in the device's time zone.
     */
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
