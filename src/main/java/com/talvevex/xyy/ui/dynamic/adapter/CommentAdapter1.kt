/*
 * Binds each comment to an item_comment row, filling the avatar, nick, send time and text, and
 * registers the avatar as a clickable child view.
 */
package com.talvevex.xyy.ui.dynamic.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvevex.ky.R
import com.talvevex.xyy.utils.ImageLoadUtils
import com.pelridor.xchat_core.bean.DynamicCommentInfo

/**
 * 评论列表适配器
 */
class CommentAdapter1 : BaseQuickAdapter<DynamicCommentInfo, BaseViewHolder>(R.layout.item_comment) {
    /**
     * The adapter holds DynamicCommentInfo items only.
     */
    override fun convert(holder: BaseViewHolder, item: DynamicCommentInfo) {
        bindComment(holder, item)
    }

    /**
     * 绑定评论显示
     */
    protected fun bindComment(holder: BaseViewHolder?, info: DynamicCommentInfo?) {
        // A null comment leaves the row unbound. A null holder makes every call below do nothing
        // because each call goes through a safe call.
        if (info != null) {
            ImageLoadUtils.loadAvatar(mContext, info.avatar, holder?.getView<ImageView>(R.id.iv_avatar))
            holder?.setText(R.id.tv_nick, info.nick)?.setText(R.id.tv_time, info.sendTime)?.setText(R.id.tv_content, info.content)
                    ?.addOnClickListener(R.id.iv_avatar)
        }
    }
}
