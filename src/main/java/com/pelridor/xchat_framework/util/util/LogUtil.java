/*
 * Writes debug-level log lines, falling back to the tag xchat when no tag is given.
 */
package com.pelridor.xchat_framework.util.util;

import android.util.Log;

/**
 * Debug logging.
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "xchat";

    public static void log(String tag, String message) {
        // String.valueOf turns a null message into the text null.
        Log.d(tag, String.valueOf(message));
    }

    public static void log(String message) {
        log(DEFAULT_TAG, message);
    }
}
