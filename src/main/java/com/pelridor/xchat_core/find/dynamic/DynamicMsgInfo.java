/*
 * Read-only notice about one dynamic: its kind, when it was made, the sender's nickname, avatar
 * and gender, and the dynamic's picture and text. With no constructor or setters declared, its
 * fields keep their defaults unless set by reflection.
 */
package com.pelridor.xchat_core.find.dynamic;

/**
 * A message about the user's dynamic: types 1 and 2 are comments, 3 and 4 likes.
 */
public class DynamicMsgInfo {

    private int type;
    private long createDate;
    private String fromNick;
    private String fromAvatar;
    private int fromGender;
    private String momentPic;
    private String momentContext;

    public int getType() {
        return type;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getFromNick() {
        return fromNick;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public int getFromGender() {
        return fromGender;
    }

    public String getMomentPic() {
        return momentPic;
    }

    public String getMomentContext() {
        return momentContext;
    }
}
