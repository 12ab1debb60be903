/*
 * Renders one notification row per DynamicMsgInfo. convert passes each item to bindDynamicMsg,
 * which fills the sender's avatar, gender icon, nick and formatted date. It then picks a behavior
 * label from the message type and shows either the moment's picture or its text, never both.
 */
package com.talvevex.xyy.ui.dynamic.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvevex.ky.R
import com.talvevex.xyy.utils.ImageLoadUtils
import com.pelridor.xchat_core.find.dynamic.DynamicMsgInfo
import com.pelridor.xchat_framework.util.util.TimeUtils

class DynamicMsgAdapter : BaseQuickAdapter<DynamicMsgInfo, BaseViewHolder>(R.layout.item_dynamic_msg) {
    override fun convert(holder: BaseViewHolder, item: DynamicMsgInfo) {
        // The adapter holds DynamicMsgInfo items only.
        bindDynamicMsg(holder, item)
    }

    /**
     * 绑定动态及评论消息
     */
    protected fun bindDynamicMsg(holder: BaseViewHolder, info: DynamicMsgInfo) {
        ImageLoadUtils.loadAvatar(mContext, info.fromAvatar, holder.getView<ImageView>(R.id.iv_avatar))

        //1.男
        if (info.fromGender == 1) {
            holder.setImageResource(R.id.iv_sex, R.drawable.sy_ic_common_man)
        } else {
            holder.setImageResource(R.id.iv_sex, R.drawable.sy_ic_common_woman)
        }

        holder.setText(R.id.tv_nick, info.fromNick)
                .setText(R.id.tv_date, TimeUtils.formatDate(info.createDate))
        // Types 1 and 2 share the comment label and types 3 and 4 share the like label. For any
        // other type, tv_behavior is not set here.
        if (info.type == 1 || info.type == 2) {
            holder.setText(R.id.tv_behavior, "评论了你")
        } else if (info.type == 3 || info.type == 4) {
            holder.setText(R.id.tv_behavior, "点赞了你")
        }

        val photo: ImageView = holder.getView(R.id.iv_content)
        val content: TextView = holder.getView(R.id.tv_content)
        // Each branch sets both views' visibility explicitly because rows are reused. A null or
        // empty momentPic falls back to showing the moment text.
        if (TextUtils.isEmpty(info.momentPic)) {
            photo.visibility = View.GONE
            content.visibility = View.VISIBLE
            content.text = info.momentContext
        } else {
            photo.visibility = View.VISIBLE
            content.visibility = View.GONE
            ImageLoadUtils.loadImage(mContext, info.momentPic, photo)

        }
    }
}
