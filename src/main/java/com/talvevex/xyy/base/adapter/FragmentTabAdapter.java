/*
 * Backs a view pager with the caller's fragment list; the list is held by reference, not copied,
 * and page positions follow its order.
 */
package com.talvevex.xyy.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page each.
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public FragmentTabAdapter(FragmentManager manager, List<Fragment> fragments) {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // position must lie between 0 and size minus 1, or List.get throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
