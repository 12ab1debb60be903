package com.talvevex.xyy.room.gift

import com.pelridor.xchat_core.gift.GiftInfo

/**
 * The room's gift dialog; here only its send listener.
 */
class GiftDialog {

    interface OnSendGiftBtnClickListener {
        fun onSendGiftBtnClick(giftInfo: GiftInfo?, uid: Long, number: Int, type: Int, roomType: String)
    }
}
