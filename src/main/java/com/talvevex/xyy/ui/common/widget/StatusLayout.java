package com.talvevex.xyy.ui.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The list screens' root (fragment_base_list); their notices are base.StatusView, laid over the list.
 */
public class StatusLayout extends RelativeLayout {

    public StatusLayout(Context context) {
        super(context);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
