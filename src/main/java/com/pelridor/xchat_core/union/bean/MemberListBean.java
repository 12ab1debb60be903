package com.pelridor.xchat_core.union.bean;

/**
 * A member of a union; roleStatus 1 is its president.
 */
public class MemberListBean {

    private long uid;
    private long erbanNo;
    private String nick;
    private String avatar;
    private int gender;
    private int roleStatus;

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

    public int getRoleStatus() {
        return roleStatus;
    }
}
