package com.netease.nim.uikit.common.util.sys;

import android.content.res.Resources;

/**
 * Stand-in for the NetEase UIKit's screen helper (com.netease.nim.uikit): dp to pixels.
 */
public class ScreenUtil {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
