/*
 * A frame that hosts one CommonNavigator filling it and forwards page selections to it.
 * setNavigator swaps the child view and the stored reference together, so onPageSelected reaches
 * the navigator currently shown.
 */
package com.talvevex.xyy.ui.widget.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.talvevex.xyy.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Holds a tab navigator and tells it which page is selected.
 */
public class MagicIndicator extends FrameLayout {

    private CommonNavigator navigator;

    public MagicIndicator(Context context) {
        this(context, null);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonNavigator getNavigator() {
        return navigator;
    }

    public void setNavigator(CommonNavigator navigator) {
        // Clearing first keeps at most one navigator as a child. Passing null leaves the frame
        // empty and makes onPageSelected do nothing.
        removeAllViews();
        this.navigator = navigator;
        if (navigator != null) addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onPageSelected(int position) {
        if (navigator != null) navigator.onPageSelected(position);
    }
}
