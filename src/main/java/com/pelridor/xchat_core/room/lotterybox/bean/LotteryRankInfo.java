package com.pelridor.xchat_core.room.lotterybox.bean;

/**
 * A line of a lottery mode's ranking: a user and the draws made.
 */
public class LotteryRankInfo {

    private long uid;
    private int num;

    public long getUid() {
        return uid;
    }

    public int getNum() {
        return num;
    }
}
