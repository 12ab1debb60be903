/*
 * An AlertDialog that sets its message and two buttons in one show call and forwards the taps to a
 * listener.
 */
package com.talvevex.xyy.ui.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A message with OK and cancel buttons.
 */
public class ConfirmDialog extends AlertDialog {

    public interface ConfirmDialogOkListener {
        void onOk();

        /**
         * Has an empty default, so callers that only care about OK implement onOk alone.
         */
        default void onCancel() {
        }
    }

    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * listener must be non-null, because both buttons call it without a check.
     */
    public void show(String message, String okText, String cancelText, final ConfirmDialogOkListener listener) {
        setMessage(message);
        setButton(BUTTON_POSITIVE, okText, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onOk();
            }
        });
        setButton(BUTTON_NEGATIVE, cancelText, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onCancel();
            }
        });
        show();
    }
}
