package com.talvevex.xyy.room.game.carrot.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.xchat_core.gift.EggGiftInfo

/**
 * The prizes of a draw: each prize's name over how many were won.
 */
class ProtectCarrotAwardAdapter : BaseQuickAdapter<EggGiftInfo, BaseViewHolder>(android.R.layout.simple_list_item_2) {

    override fun convert(helper: BaseViewHolder, item: EggGiftInfo) {
        helper.setText(android.R.id.text1, item.giftName).setText(android.R.id.text2, "×${item.giftNum}")
    }
}
