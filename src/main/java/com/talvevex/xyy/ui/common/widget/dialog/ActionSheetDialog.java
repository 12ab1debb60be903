/*
 * Builds an AlertDialog list from the ActionSheetItem names and runs the tapped item's listener. A
 * negative button only closes the dialog.
 */
package com.talvevex.xyy.ui.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.pelridor.erban.libcommon.dialog.ActionSheetItem;

import java.util.List;

/**
 * A list of actions with a cancel button; a tap runs the item's listener.
 */
public class ActionSheetDialog {

    private final Context context;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * The click looks up the item by the tapped position, so the list must keep its order while
     * the dialog is shown.
     */
    public AlertDialog show(final List<ActionSheetItem> items, String cancelText) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = items.get(i).getName();
        return new AlertDialog.Builder(context)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActionSheetItem.ActionSheetItemClickListener listener = items.get(which).getClickListener();
                        // An item without a listener just closes the dialog, since a list tap
                        // dismisses an AlertDialog.
                        if (listener != null) listener.onClick();
                    }
                })
                .setNegativeButton(cancelText, null)
                .show();
    }
}
