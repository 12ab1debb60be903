package com.pelridor.xchat_core.room.lotterybox;

public interface ILotteryBoxCore {
}
