package com.pelridor.xchat_core.gift;

/**
 * A prize of the lottery: in a draw's answer giftNum times won and rate the mode's energy in percent
 * (an integer string, may pass 100); in a prize pool its gold price.
 */
public class EggGiftInfo {

    private String giftName;
    private int goldPrice;
    private int giftNum;
    private String rate;

    public String getGiftName() {
        return giftName;
    }

    public int getGoldPrice() {
        return goldPrice;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getRate() {
        return rate;
    }
}
