/*
 * Styles each tab's TextView by selection. The selected tab shows at textSize sp in the selected
 * colour, and the others show at textSize times scale in grey. Tab clicks are forwarded to an
 * optional listener.
 */
package com.talvevex.xyy.ui.message.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.TextView;

import com.pelridor.xchat_core.home.TabInfo;
import com.talvevex.xyy.ui.widget.tab.BaseTabAdapter;

import java.util.List;

/**
 * Title tabs for a list of {@link TabInfo}: the selected tab in the selected colour at full size,
 * the others grey and shrunk by scale.
 */
public class TabAdapter extends BaseTabAdapter {

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    /**
     * Opaque grey for unselected tabs. Selected tabs also use it when no colour resource is set.
     */
    private static final int NORMAL_COLOR = 0xFF999999;
    private final Context context;
    private int textSize = 16;
    /**
     * Multiplier for unselected tabs. For example, textSize 16 with scale 0.8 renders them at 12.8
     * sp.
     */
    private float scale = 1f;
    /**
     * Colour resource id. 0 means unset and falls back to NORMAL_COLOR.
     */
    private int selectedColorRes;
    private OnTabClickListener onTabClickListener;

    public TabAdapter(Context context, List<TabInfo> tabInfos) {
        super(tabInfos);
        this.context = context;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public int getSelectedColorRes() {
        return selectedColorRes;
    }

    public void setSelectedColorRes(int selectedColorRes) {
        this.selectedColorRes = selectedColorRes;
    }

    public OnTabClickListener getOnTabClickListener() {
        return onTabClickListener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    @Override
    public void onTabClick(int index) {
        // Clicks are dropped when no listener is set.
        if (onTabClickListener != null) onTabClickListener.onTabClick(index);
    }

    @Override
    public void onTabState(TextView tab, boolean selected) {
        // The base styling runs first, so the size and colour set below override it.
        super.onTabState(tab, selected);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? textSize : textSize * scale);
        tab.setTextColor(selected && selectedColorRes != 0 ? ContextCompat.getColor(context, selectedColorRes) : NORMAL_COLOR);
    }
}
