package com.pelridor.xchat_core.dynamic;

import com.pelridor.xchat_core.bean.TopicInfo;

import java.util.List;

/**
 * The topics picked in the topic dialog, posted on the event bus.
 */
public class SelectedTopicEvent {

    private final List<TopicInfo> topicInfos;

    public SelectedTopicEvent(List<TopicInfo> topicInfos) {
        this.topicInfos = topicInfos;
    }

    public List<TopicInfo> getTopicInfos() {
        return topicInfos;
    }
}
