/*
 * Holds at most one dialog for a screen. Each show first dismisses the current dialog, then keeps
 * the new one so that dismissDialog can close it.
 */
package com.talvevex.xyy.ui.common.widget.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shows one dialog at a time for a screen: a confirmation or a progress notice.
 */
public class DialogManager {

    /**
     * Lets callers name the confirm listener through DialogManager, and ConfirmDialog still
     * accepts it.
     */
    public interface ConfirmDialogOkListener extends ConfirmDialog.ConfirmDialogOkListener {
    }

    private final Context context;
    private Dialog dialog;

    public DialogManager(Context context) {
        this.context = context;
    }

    public void showOkCancelDialog(String message, boolean cancelable, ConfirmDialogOkListener listener, int gravity) {
        dismissDialog();
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setCancelable(cancelable);
        confirmDialog.show(message, "确定", "取消", listener);
        // Applied after show. The null check skips the gravity when the dialog has no window.
        if (confirmDialog.getWindow() != null) confirmDialog.getWindow().setGravity(gravity);
        dialog = confirmDialog;
    }

    /**
     * The context passed here, not the one given to the constructor, hosts the progress dialog.
     */
    public void showProgressDialog(Context context) {
        showProgressDialogWithText(context, "请稍候...");
    }

    @SuppressWarnings("deprecation")
    public void showProgressDialogWithText(Context context, String text) {
        dismissDialog();
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(text);
        // Not cancelable, so only dismissDialog or another show closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        dialog = progressDialog;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}
