package com.talvevex.xyy.ui.union.adapter.decoration

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * A gap of 10 dp below every row of a vertical list.
 */
class SpaceItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, AutoSizeUtils.dp2px(view.context, 10f))
    }
}
