package com.pelridor.xchat_core.im.avroom;

public interface IAVRoomCore {

    /**
     * Answers a best-friend application (acceptType 1 accepts, 0 refuses); IAVRoomCoreClient
     * hears of the server's answer.
     */
    void respondFriendApply(int giftId, long roomId, long sendUid, int acceptType);
}
