package com.talvevex.xyy.room.game.carrot

import com.pelridor.xchat_core.UriProvider
import com.pelridor.xchat_core.gift.EggGiftInfo
import com.talvevex.ky.R

/**
 * The prizes the signed-in user won in the mode, newest first.
 */
class RecordDialog : LotteryListDialog() {

    override val titleRes = R.string.lottery_record

    override fun load() = request<EggGiftInfo>(UriProvider.ProtectCarrot.record()) {
        getString(R.string.lottery_record_line, it.giftName, it.giftNum)
    }
}
