/*
 * Binds a union member row: avatar, nickname, ID, gender icon, president badge and a remove
 * button. The remove button shows only when the signed-in user's id equals ownerId and the row
 * belongs to someone else. Its taps go to the adapter's child click listener.
 */
package com.talvevex.xyy.ui.union.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvevex.ky.R
import com.talvevex.xyy.utils.ImageLoadUtils
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.union.bean.MemberListBean
import com.pelridor.xchat_framework.coremanager.CoreManager

/**
 * ownerId is compared as a string with the current user id, so it must use the same text form as
 * currentUid.toString().
 */
class UnionMemberAdapter(private val ownerId: String) : BaseQuickAdapter<MemberListBean, BaseViewHolder>(R.layout.adapter_union_number) {
    override fun convert(helper: BaseViewHolder, item: MemberListBean) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder?, bean: MemberListBean?) {
        if (bean == null || helper == null) return

        val avatar = helper.getView<ImageView>(R.id.civ_avatar)
        ImageLoadUtils.loadImage(avatar.context, bean.avatar, avatar, R.drawable.sy_ic_logo_default_img_square)
        val roleStatus = bean.roleStatus
        //当前用户ID
        val currentUid = CoreManager.getCore(IAuthCore::class.java).currentUid
        if (StringUtils.equals(ownerId, currentUid.toString())) {//是族长
            // Example: ownerId "5" and currentUid 5 make this user the owner, so the row whose uid
            // is 5 hides the button and every other row shows it.
            if (StringUtils.equals(currentUid.toString(), bean.uid.toString())) { //是族长自己
                helper.setVisible(R.id.tv_remove, false)
            } else {
                helper.setVisible(R.id.tv_remove, true)
                helper.setText(R.id.tv_remove, "移出")
                        .setTextColor(R.id.tv_remove, ColorUtils.getColor(R.color.color_ffcccccc))
                        .setBackgroundRes(R.id.tv_remove, R.drawable.shape_r13_cccccc_s1)
            }
        } else {//不是族长
            // Visibility is set in every branch because view holders are reused, and a recycled
            // row could otherwise keep a visible button.
            helper.setVisible(R.id.tv_remove, false)
        }

        helper.setText(R.id.tv_name, bean.nick)
                .setText(R.id.tv_id, "ID:${bean.erbanNo}")
                .setImageResource(R.id.iv_sex, if (bean.gender == 1) R.drawable.sy_ic_msg_view_boy else R.drawable.sy_ic_msg_view_girl)
                .setVisible(R.id.tv_president, roleStatus == 1)
                .addOnClickListener(R.id.tv_remove)
    }
}
