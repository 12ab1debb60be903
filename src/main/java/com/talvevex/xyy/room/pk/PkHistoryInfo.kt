package com.talvevex.xyy.room.pk

/**
 * A finished PK: the two sides and the votes each got; createTime in milliseconds.
 */
class PkHistoryInfo(val nick: String?, val voteCount: Int, val opNick: String?, val opVoteCount: Int, val createTime: Long)
