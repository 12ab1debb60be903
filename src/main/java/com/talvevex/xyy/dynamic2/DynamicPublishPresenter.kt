/*
 * Publishes a dynamic and reports the result to DynamicPublishView; a null content is sent as an
 * empty string, and a failure passes only the exception's message.
 */
package com.talvevex.xyy.dynamic2

import com.pelridor.erban.libcommon.base.AbstractMvpPresenter
import com.pelridor.xchat_core.UriProvider

class DynamicPublishPresenter : AbstractMvpPresenter<DynamicPublishView>() {

    /**
     * picUrl: the uploaded pictures' URLs joined by commas; topicIds likewise.
     */
    fun pubDynamic(content: String?, picUrl: String, topicIds: String) = post<Any>(UriProvider.publishDynamic(),
            mapOf("content" to content.orEmpty(), "picUrl" to picUrl, "topicIds" to topicIds),
            { mvpView?.onPublishSuccess() }, { mvpView?.onPublishFail(it.message) })
}
