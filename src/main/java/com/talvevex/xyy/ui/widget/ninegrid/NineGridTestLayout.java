/*
 * Shows image URLs as square, corner-rounded ImageViews in rows of three. setUrlList replaces the
 * children. onMeasure and onLayout derive the cell from the same width formula and the child
 * count, so sizes and positions agree. showAll and the radius apply from the next setUrlList.
 */
package com.talvevex.xyy.ui.widget.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvevex.xyy.utils.ImageLoadUtils;

import java.util.List;

/**
 * Pictures in a grid of three columns (at most nine unless all are shown); a single picture
 * shows at two thirds of the width.
 */
public class NineGridTestLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;
    private boolean showAll;
    private int spacing;
    private int itemRadius;

    public NineGridTestLayout(Context context) {
        this(context, null);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    /**
     * Gap between pictures, in dp.
     */
    public void setSpacing(float spacingDp) {
        // Fractional pixels are dropped: 2.5 dp at density 3 gives 7 px.
        spacing = (int) (spacingDp * getResources().getDisplayMetrics().density);
    }

    /**
     * Corner radius of each picture, in dp.
     */
    public void setItemRadius(int radiusDp) {
        itemRadius = (int) (radiusDp * getResources().getDisplayMetrics().density);
    }

    public void setUrlList(List<String> urls) {
        removeAllViews();
        // Without showAll, a list of 12 keeps only the first 9. An empty list leaves no children
        // and a height of 0.
        int count = showAll ? urls.size() : Math.min(urls.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView);
            ImageLoadUtils.loadRoundImage(getContext(), urls.get(i), imageView, itemRadius);
        }
        requestLayout();
    }

    private int cellSize(int width) {
        // A single picture takes two thirds of the width, so 900 px gives 600. Otherwise three
        // cells plus two gaps fill the width: 900 px with 15 px spacing gives (900-30)/3 = 290.
        return getChildCount() == 1 ? width * 2 / 3 : (width - spacing * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int cell = cellSize(width);
        // Ceiling division: 4 pictures make 2 rows, and 9 make 3.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) getChildAt(i).measure(spec, spec);
        // Gaps sit only between rows: 2 rows of 290 with 15 spacing give 595, plus vertical
        // padding.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same width as onMeasure, so each cell matches the size measured there.
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
