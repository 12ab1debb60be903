package com.talvevex.xyy.dynamic2;

import com.pelridor.erban.libcommon.base.IMvpBaseView;
import com.pelridor.xchat_core.user.bean.TopicBean;

import java.util.List;

/**
 * The topic list and a topic's detail header; each screen takes the answers it shows.
 */
public interface TopicView extends IMvpBaseView {

    default void onTopicsLoaded(List<TopicBean> topics) {
    }

    default void onLoadError(String error) {
    }

    default void onTopicLoaded(TopicBean topic) {
    }

    default void onTopicLoadError(String error) {
    }
}
