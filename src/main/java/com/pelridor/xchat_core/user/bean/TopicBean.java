/*
 * Serializable, read-only description of a topic: its id, name, picture URL, note and the number
 * of dynamics under it. No constructor or setters are declared, so only deserialization or
 * reflection gives its fields values.
 */
package com.pelridor.xchat_core.user.bean;

import java.io.Serializable;

/**
 * A topic with its picture, note and number of dynamics.
 */
public class TopicBean implements Serializable {

    private int topicId;
    private String topicName;
    private String picUrl;
    private String note;
    private int dynamicCount;

    public int getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getNote() {
        return note;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }
}
