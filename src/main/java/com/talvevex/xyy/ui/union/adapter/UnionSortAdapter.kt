/*
 * Binds a union ranking row and derives the rank from the item's index in the adapter data. The
 * first three rows show a rank image with no text and later rows show the number, followed by
 * logo, name, ID and member count.
 */
package com.talvevex.xyy.ui.union.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvevex.ky.R
import com.talvevex.xyy.utils.ImageLoadUtils
import com.pelridor.xchat_core.union.bean.UnionListBean.FamilyListBean

class UnionSortAdapter : BaseQuickAdapter<FamilyListBean, BaseViewHolder>(R.layout.adapter_union_sort) {
    override fun convert(helper: BaseViewHolder, item: FamilyListBean) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder?, bean: FamilyListBean?) {
        if (bean == null || helper == null) return

        val sort = helper.getView<TextView>(R.id.tv_sort)
        // indexOf uses equals and returns the first match, so equal beans share a rank, and an
        // item not in mData gives -1 and shows "0". Example: index 3 shows "4".
        when (val position = mData.indexOf(bean)) {
            0 -> {
                // Text and background are reset in every branch because reused views may still
                // hold a number or a rank image from an earlier row.
                sort.text = ""
                sort.setBackgroundResource(R.drawable.sy_ic_union_view_rank_1)
            }
            1 -> {
                sort.text = ""
                sort.setBackgroundResource(R.drawable.sy_ic_union_view_rank_2)
            }
            2 -> {
                sort.text = ""
                sort.setBackgroundResource(R.drawable.sy_ic_union_view_rank_3)
            }
            else -> {
                sort.setBackground(null)
                sort.text = (position + 1).toString()
            }
        }


        val avatar = helper.getView<ImageView>(R.id.civ_avatar)
        ImageLoadUtils.loadImage(
            avatar.context,
            bean.familyLogo,
            avatar,
            R.drawable.sy_ic_logo_default_img_square
        )
        helper.setText(R.id.tv_name, bean.familyName)
                .setText(R.id.tv_id, "ID:${bean.familyId}")
                .setText(R.id.tv_member_count, "${bean.member}人")
    }
}
