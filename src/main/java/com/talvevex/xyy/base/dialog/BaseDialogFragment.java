package com.talvevex.xyy.base.dialog;

import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * Base of the app's dialogs; each subclass sets its own style, window and layout.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * The dialog's view; throws while there is none (before onCreateView, after onDestroyView).
     */
    public final View requireView() {
        View view = getView();
        if (view == null) throw new IllegalStateException(this + " has no view");
        return view;
    }
}
