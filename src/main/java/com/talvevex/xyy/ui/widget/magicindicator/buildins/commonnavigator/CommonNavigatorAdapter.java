package com.talvevex.xyy.ui.widget.magicindicator.buildins.commonnavigator;

import android.widget.TextView;

/**
 * The tabs of a {@link CommonNavigator}: their titles, their look and what a tap does.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract CharSequence getTitle(int index);

    public abstract void onTabClick(int index);

    /**
     * Styles a tab for its state: bold when selected.
     */
    public void onTabState(TextView tab, boolean selected) {
        tab.getPaint().setFakeBoldText(selected);
        tab.invalidate();
    }
}
