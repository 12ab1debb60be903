/*
 * Shows each DynamicTopic as a label row with its name and a sign icon chosen by the topic's type.
 */
package com.talvevex.xyy.ui.dynamic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvevex.ky.R
import com.talvevex.xyy.utils.ImageLoadUtils
import com.pelridor.xchat_core.dynamic.DynamicTopic

class DynamicTopicLabelAdapter : BaseQuickAdapter<DynamicTopic, BaseViewHolder>(R.layout.item_dynamic_topic_label) {
    override fun convert(holder: BaseViewHolder?, item: DynamicTopic?) {
        // Neither the holder nor the item may be null, or this line throws.
        bindTopicLabel(holder!!, item!!)
    }

    /**
     * 显示话题标签
     */
    protected fun bindTopicLabel(holder: BaseViewHolder, item: DynamicTopic) {
        holder.setText(R.id.tv_title, item.topicName)
        // Type 1 gets the sign_all drawable and every other type gets the plain sign drawable. The
        // resource id is loaded into iv_topic through ImageLoadUtils.
        ImageLoadUtils.loadImage(mContext,
                if (item.type == 1) R.drawable.sy_ic_dynamic_adapter_topic_sign_all else R.drawable.sy_ic_dynamic_adapter_topic_sign,
                holder.getView(R.id.iv_topic))
    }
}
