/*
 * Binds a UnionSubListBean row: the logo with a default square placeholder, the family name, and
 * the family ID after an "ID:" prefix.
 */
package com.talvevex.xyy.ui.union.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvevex.ky.R
import com.talvevex.xyy.utils.ImageLoadUtils
import com.pelridor.xchat_core.union.bean.UnionSubListBean

class UnionSubAdapter : BaseQuickAdapter<UnionSubListBean, BaseViewHolder>(R.layout.adapter_union_sub) {
    override fun convert(helper: BaseViewHolder, item: UnionSubListBean) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder?, bean: UnionSubListBean?) {
        // A null bean or holder returns before anything is set, so a reused row keeps what it
        // showed last.
        if (bean == null || helper == null) return

        val avatar = helper.getView<ImageView>(R.id.civ_avatar)
        ImageLoadUtils.loadImage(
            avatar.context,
            bean.familyLogo,
            avatar,
            R.drawable.sy_ic_logo_default_img_square
        )
        helper.setText(R.id.tv_name, bean.familyName).setText(R.id.tv_id, "ID:${bean.familyId}")
    }
}
