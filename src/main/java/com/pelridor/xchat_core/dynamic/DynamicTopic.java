package com.pelridor.xchat_core.dynamic;

import java.io.Serializable;

/**
 * A topic label of a dynamic; type 1 is the "all topics" entry.
 */
public class DynamicTopic implements Serializable {

    private int type;
    private int topicId;
    private String topicName;

    public DynamicTopic(int type, int topicId, String topicName) {
        this.type = type;
        this.topicId = topicId;
        this.topicName = topicName;
    }

    public int getType() {
        return type;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }
}
