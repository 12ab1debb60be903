package com.talvevex.xyy.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Shows a user's experience level as "Lv.N"; hidden for level 0 or less.
 */
public class MHLevelView extends AppCompatTextView {

    public MHLevelView(Context context) {
        this(context, null);
    }

    public MHLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMHExperLevel(int level) {
        setText("Lv." + level);
        setVisibility(level > 0 ? VISIBLE : GONE);
    }
}
