package com.talvevex.xyy.ui.find.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvevex.ky.R
import com.talvevex.xyy.utils.ImageLoadUtils
import com.pelridor.xchat_core.user.bean.UserInfo
import com.pelridor.xchat_framework.util.util.DensityUtil

/**
 * Items arrive as Any but each one is treated as a UserInfo. Any other type fails the cast in
 * convert.
 */
class FindSpeedAdapter(context: Context) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_find_speed) {
    private var contentRadius: Int = DensityUtil.dip2px(context, 10f)

    override fun convert(holder: BaseViewHolder?, item: Any?) {
        bindUser(holder, item as UserInfo?)
    }

    protected fun bindUser(holder: BaseViewHolder?, info: UserInfo?) {
        // A null item throws here. Only gender 1 gets the blue style; every other value, including
        // an unset one, gets the purple one.
        if (info!!.gender == 1){
            holder!!.setBackgroundRes(R.id.ll_content, R.drawable.shape_91c8fe_alpha_50_10dp)
                    .setImageResource(R.id.iv_gender,R.drawable.sy_ic_common_man)
                    .setText(R.id.tv_desc,"帅气的萌萌小兔来啦~")
                    .setTextColor(R.id.tv_desc, ContextCompat.getColor(mContext, R.color.color_91C8FE))
                    .setTextColor(R.id.tv_user_id, ContextCompat.getColor(mContext, R.color.color_91C8FE))
        }else{
            holder!!.setBackgroundRes(R.id.ll_content, R.drawable.shape_a794ff_alpha_50_10dp)
                    .setImageResource(R.id.iv_gender,R.drawable.sy_ic_common_woman)
                    .setText(R.id.tv_desc,"萌萌的宝贝小兔来啦~")
                    .setTextColor(R.id.tv_desc, ContextCompat.getColor(mContext, R.color.color_A491FE))
                    .setTextColor(R.id.tv_user_id, ContextCompat.getColor(mContext, R.color.color_A491FE))

        }
        ImageLoadUtils.loadAvatar(mContext,info.avatar,holder.getView(R.id.iv_avatar))
        // The chat icon is registered as a child click, so taps on it reach the host's item-child
        // listener rather than the row click.
        holder.setText(R.id.tv_name, info.nick)
                .setText(R.id.tv_user_id, "ID:${info.erbanNo}")
                .addOnClickListener(R.id.iv_chat)
    }


}
