package com.pelridor.xchat_core.room.lotterybox;

import com.pelridor.xchat_core.im.custom.bean.ExploringTheMoonAttachment;

/**
 * Lottery events that the IM layer hands on, delivered to
 * @CoreEvent(coreClientClass = ILotteryBoxClient.class) methods.
 */
public interface ILotteryBoxClient {

    void onReceiveMsgFullEnergy(ExploringTheMoonAttachment attachment);
}
