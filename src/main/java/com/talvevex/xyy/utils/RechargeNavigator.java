package com.talvevex.xyy.utils;

import android.content.Context;

import com.pelridor.xchat_framework.util.util.LogUtil;
import com.pelridor.xchat_framework.util.util.ToastUtil;

/**
 * Opens the recharge page and user pages. Recharge is billing, which this build has no service for:
 * it answers unpaid. The user pages lie outside this build: the request is logged.
 */
public class RechargeNavigator {

    private static final String TAG = "RechargeNavigator";

    /**
     * Always false: no payment is made.
     */
    public static boolean openRecharge(Context context) {
        ToastUtil.showToast("充值暂不可用");
        return false;
    }

    public static boolean openRecharge(Context context, long uid) {
        LogUtil.log(TAG, "recharge for " + uid);
        return openRecharge(context);
    }

    public static void openUserInfo(Context context, long uid) {
        LogUtil.log(TAG, "user info " + uid);
    }

    public static void openUserDetail(Context context, long uid) {
        openUserInfo(context, uid);
    }
}
