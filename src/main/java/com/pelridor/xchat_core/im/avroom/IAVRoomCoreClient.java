package com.pelridor.xchat_core.im.avroom;

/**
 * Notifications of IAVRoomCore, delivered to @CoreEvent(coreClientClass = IAVRoomCoreClient.class) methods.
 */
public interface IAVRoomCoreClient {

    void onRespondFriendApplySuccess();

    void onRespondFriendApplyFail(Exception e);
}
