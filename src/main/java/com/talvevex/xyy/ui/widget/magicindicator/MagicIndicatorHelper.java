/*
 * Forwards every later page selection of a ViewPager to a MagicIndicator, and pushes the current
 * item once when binding.
 */
package com.talvevex.xyy.ui.widget.magicindicator;

import android.support.v4.view.ViewPager;

/**
 * Keeps an indicator's selected tab on the pager's current page.
 */
public class MagicIndicatorHelper {

    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
        // The listener fires only on later changes, so a pager already on page 2 would otherwise
        // leave the indicator on its old tab.
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
