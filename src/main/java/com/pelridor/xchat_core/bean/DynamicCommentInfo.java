/*
 * Read-only holder for one comment: there is no setter or constructor, so fields keep defaults
 * unless filled by reflection.
 */
package com.pelridor.xchat_core.bean;

/**
 * A comment on a dynamic.
 */
public class DynamicCommentInfo {

    private long commentId;
    private long uid;
    private String nick;
    private String avatar;
    private String content;
    private String sendTime;

    public long getCommentId() {
        return commentId;
    }

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getSendTime() {
        return sendTime;
    }
}
