package com.talvevex.xyy.ui.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvevex.ky.R;

/**
 * A RelativeLayout that shows either its content (its children) or, in their place, an error view.
 */
public class StatusLayout extends RelativeLayout {

    private TextView errorView;

    public StatusLayout(Context context) {
        super(context);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        show(false);
    }

    public void showError() {
        show(true);
    }

    private void show(boolean error) {
        if (error && errorView == null) {
            errorView = new TextView(getContext());
            errorView.setId(R.id.status_error);
            errorView.setText(R.string.status_error);
            errorView.setGravity(Gravity.CENTER);
            addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility((child == errorView) == error ? VISIBLE : GONE);
        }
    }
}
