/*
 * Serializable record of a friend application sent with a gift. The constructor sets every field
 * once, and no setter changes them afterwards. Its giftId, roomId and sendUid are the values
 * IAVRoomCore.respondFriendApply takes to answer the application.
 */
package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;

/**
 * A best-friend application that came with a gift: who sent which gift in which room.
 */
public class FriendApplyBean implements Serializable {

    private long sendUid;
    private String sendNick;
    private int giftId;
    private String giftName;
    private long roomId;

    public FriendApplyBean(long sendUid, String sendNick, int giftId, String giftName, long roomId) {
        this.sendUid = sendUid;
        this.sendNick = sendNick;
        this.giftId = giftId;
        this.giftName = giftName;
        this.roomId = roomId;
    }

    public long getSendUid() {
        return sendUid;
    }

    public String getSendNick() {
        return sendNick;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public long getRoomId() {
        return roomId;
    }
}
