package com.pelridor.xchat_core.room.lotterybox;

public class LotteryBoxCoreImpl implements ILotteryBoxCore {
}
