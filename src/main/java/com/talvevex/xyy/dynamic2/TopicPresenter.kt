/*
 * Fetches the topic list and a single topic's header from the server and passes each result, or
 * the error's message text, to the attached TopicView. When no view is attached, the answer is
 * dropped.
 */
package com.talvevex.xyy.dynamic2

import com.pelridor.erban.libcommon.base.AbstractMvpPresenter
import com.pelridor.xchat_core.UriProvider
import com.pelridor.xchat_core.user.bean.TopicBean

class TopicPresenter : AbstractMvpPresenter<TopicView>() {

    fun loadTopics() = post<List<TopicBean>>(UriProvider.getTopics(), emptyMap(),
            { mvpView?.onTopicsLoaded(it) }, { mvpView?.onLoadError(it.message) })

    /**
     * The topic's header (its dynamics are listed by DynamicListFragment type 7).
     */
    fun loadTopicDetail(topicId: Int, page: Int) = post<TopicBean>(UriProvider.getTopicDetail(),
            mapOf("topicId" to topicId), { mvpView?.onTopicLoaded(it) }, { mvpView?.onTopicLoadError(it.message) })
}
