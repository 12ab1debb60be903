package com.talvevex.xyy.ui.widget.tab;

import android.content.Context;

import com.pelridor.xchat_core.home.TabInfo;

import java.util.List;

/**
 * Plain title tabs for a list of {@link TabInfo}.
 */
public class TabInfoAdapter extends BaseTabAdapter {

    public TabInfoAdapter(Context context, List<TabInfo> tabInfos) {
        super(tabInfos);
    }
}
