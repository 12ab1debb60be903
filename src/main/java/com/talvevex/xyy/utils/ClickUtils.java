package com.talvevex.xyy.utils;

/**
 * Drops repeated taps.
 */
public class ClickUtils {

    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    /**
     * True when this tap comes within 500 ms of the last accepted one.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL_MS) return true;
        lastClickTime = now;
        return false;
    }
}
