package com.qiniu.android.utils;

import android.util.Base64;

/**
 * Stand-in for the Qiniu SDK's URL-safe Base64 (com.qiniu.android).
 */
public class UrlSafeBase64 {

    public static String encodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
