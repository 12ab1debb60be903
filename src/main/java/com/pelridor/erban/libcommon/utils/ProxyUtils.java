package com.pelridor.erban.libcommon.utils;

import android.text.TextUtils;

public class ProxyUtils {

    /**
     * True when a system HTTP proxy is set, so release builds send requests around it.
     */
    public static boolean shouldDisableProxy() {
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }
}
