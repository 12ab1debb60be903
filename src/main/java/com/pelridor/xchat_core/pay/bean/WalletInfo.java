package com.pelridor.xchat_core.pay.bean;

/**
 * The wallet the server keeps for a user: magic wands (fairy sticks) and gold.
 */
public class WalletInfo {

    private int fairyStickNum;
    private double goldNum;

    public int getFairyStickNum() {
        return fairyStickNum;
    }

    public double getGoldNum() {
        return goldNum;
    }
}
