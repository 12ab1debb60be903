/*
 * Holder for one post. Every field except like and likeCount has only a getter, so those fields
 * change only when the object is filled by reflection. The class and its DynamicTopic list are
 * Serializable, so an instance can travel in an Intent or Bundle.
 */
package com.pelridor.xchat_core.find.dynamic;

import com.pelridor.xchat_core.dynamic.DynamicTopic;

import java.io.Serializable;
import java.util.List;

/**
 * A dynamic (post) with its author, pictures (comma-separated URLs), topics and counts, as the
 * signed-in user sees it (like: whether that user likes it).
 */
public class DynamicInfoNew implements Serializable {

    private long dynamicId;
    private long uid;
    private String nick;
    private String avatar;
    private int gender;
    private int userGrade;
    private int realAuth;
    private int status;
    private int top;
    private String content;
    private String picUrl;
    /**
     * Null unless the object was filled with topics, so callers check before iterating.
     */
    private List<DynamicTopic> topicsArr;
    private String sendTime;
    private boolean like;
    private int likeCount;
    private int countComment;

    public long getDynamicId() {
        return dynamicId;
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

    public int getGender() {
        return gender;
    }

    public int getUserGrade() {
        return userGrade;
    }

    public int getRealAuth() {
        return realAuth;
    }

    public int getStatus() {
        return status;
    }

    public int getTop() {
        return top;
    }

    public String getContent() {
        return content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public List<DynamicTopic> getTopicsArr() {
        return topicsArr;
    }

    public String getSendTime() {
        return sendTime;
    }

    public boolean getLike() {
        return like;
    }

    /**
     * These are the only two setters, and nothing ties them together. After a local like, callers
     * update both: for example, like false with likeCount 5 becomes like true with likeCount 6.
     */
    public void setLike(boolean like) {
        this.like = like;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCountComment() {
        return countComment;
    }
}
