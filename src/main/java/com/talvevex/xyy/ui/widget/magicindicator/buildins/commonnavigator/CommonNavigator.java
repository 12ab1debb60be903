/*
 * A horizontal scroll view whose single LinearLayout child holds one centred TextView per adapter
 * entry. Setting the adapter or changing adjust mode rebuilds every tab. The selected position
 * lives in a field, so a rebuild restyles the same tab. Taps go to the adapter's onTabClick, not
 * to onPageSelected.
 */
package com.talvevex.xyy.ui.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of title tabs from a {@link CommonNavigatorAdapter}; in adjust mode the tabs share the
 * width, otherwise the row scrolls.
 */
public class CommonNavigator extends HorizontalScrollView {

    private final LinearLayout tabs;
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        // fillViewport stretches the row to the view's width so weighted tabs can split it.
        // Rebuilding is needed because the weights are fixed when each tab is added.
        setFillViewport(adjustMode);
        if (adapter != null) setAdapter(adapter);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(final CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        tabs.removeAllViews();
        if (adapter == null) return;
        // 10 dp in pixels; at density 2 this gives 20 px, and the cast drops any fraction.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setText(adapter.getTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onTabClick(index);
                }
            });
            // In adjust mode, width 0 with weight 1 shares the row equally. Otherwise each tab
            // wraps its text and the row may scroll.
            tabs.addView(tab, new LinearLayout.LayoutParams(adjustMode ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, adjustMode ? 1 : 0));
        }
        onPageSelected(selected);
    }

    public void onPageSelected(int position) {
        // Stored before the null check, so a selection that arrives before any adapter is applied
        // when setAdapter runs. A position outside 0..count-1 leaves every tab unselected.
        selected = position;
        if (adapter == null) return;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            adapter.onTabState((TextView) tabs.getChildAt(i), i == position);
        }
    }
}
