package com.pelridor.xchat_core.bean;

/**
 * A topic offered when publishing a dynamic.
 */
public class TopicInfo {

    private int topicId;
    private String topicName;

    public int getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }
}
