/*
 * Takes tab count and titles from a TabInfo list and reports taps to an optional listener, rather
 * than changing the selection itself. Subclasses keep the bold-when-selected styling of
 * CommonNavigatorAdapter.
 */
package com.talvevex.xyy.ui.widget.tab;

import com.pelridor.xchat_core.home.TabInfo;
import com.talvevex.xyy.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigatorAdapter;

import java.util.List;

/**
 * Tabs titled by a list of {@link TabInfo}; a tap tells the select listener.
 */
public abstract class BaseTabAdapter extends CommonNavigatorAdapter {

    public interface OnTabSelectListener {
        void onItemSelect(int position);
    }

    /**
     * The caller's list is kept by reference, so changes to it show when CommonNavigator next
     * rebuilds from the adapter.
     */
    protected final List<TabInfo> tabInfos;
    private OnTabSelectListener onTabSelectListener;

    protected BaseTabAdapter(List<TabInfo> tabInfos) {
        this.tabInfos = tabInfos;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
    }

    @Override
    public int getCount() {
        return tabInfos.size();
    }

    @Override
    public CharSequence getTitle(int index) {
        return tabInfos.get(index).getName();
    }

    @Override
    public void onTabClick(int index) {
        if (onTabSelectListener != null) onTabSelectListener.onItemSelect(index);
    }
}
