package com.talvevex.xyy.base.dialog;

import android.support.v4.app.DialogFragment;

/**
 * Base of the app's dialogs; each subclass sets its own style, window and layout.
 */
public class BaseDialogFragment extends DialogFragment {
}
