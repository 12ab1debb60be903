package com.pelridor.xchat_core.user.bean;

/**
 * A user as the server sends it (filled by Gson).
 */
public class UserInfo {

    private long uid;
    private long erbanNo;
    private String nick;
    private String avatar;
    /** 1 = male, 2 = female. */
    private int gender;

    public long getUid() {
        return uid;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }
}
