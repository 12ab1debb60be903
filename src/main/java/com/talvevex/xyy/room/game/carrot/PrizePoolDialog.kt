package com.talvevex.xyy.room.game.carrot

import com.pelridor.xchat_core.UriProvider
import com.pelridor.xchat_core.gift.EggGiftInfo
import com.talvevex.ky.R

/**
 * The prizes the mode draws from, with their gold prices.
 */
class PrizePoolDialog : LotteryListDialog() {

    override val titleRes = R.string.lottery_prize_pool

    override fun load() = request<EggGiftInfo>(UriProvider.ProtectCarrot.prizePool()) {
        getString(R.string.lottery_prize_line, it.giftName, it.goldPrice)
    }
}
