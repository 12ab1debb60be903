/*
 * Shows a lottery mode's ranking, one line per entry.
 */
package com.talvevex.xyy.room.game.carrot

import com.pelridor.xchat_core.UriProvider
import com.pelridor.xchat_core.room.lotterybox.bean.LotteryRankInfo
import com.talvevex.ky.R

/**
 * The users who drew most in the mode.
 */
class RankingDialog : LotteryListDialog() {

    override val titleRes = R.string.lottery_ranking

    override fun load() = request<LotteryRankInfo>(UriProvider.ProtectCarrot.ranking()) {
        // Each line puts the entry's uid and num into the ranking string resource.
        getString(R.string.lottery_ranking_line, it.uid, it.num)
    }
}
