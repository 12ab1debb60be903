package com.pelridor.xchat_framework.util.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.pelridor.xchat_framework.util.config.BasicConfig;

/**
 * Short toasts on the application context; empty messages are not shown.
 */
public class ToastUtil {

    public static void showToast(String message) {
        if (TextUtils.isEmpty(message) || BasicConfig.INSTANCE.getAppContext() == null) return;
        Toast.makeText(BasicConfig.INSTANCE.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A failure message; shown like any other toast.
     */
    public static void showErrorToast(String message) {
        showToast(message);
    }
}
