package com.talvevex.xyy.dynamic2

import com.pelridor.erban.libcommon.base.AbstractMvpPresenter
import com.pelridor.xchat_core.UriProvider
import com.pelridor.xchat_core.dynamic.DynamicTopic
import com.pelridor.xchat_core.find.IFindCoreClient
import com.pelridor.xchat_core.find.dynamic.DynamicInfoNew
import com.pelridor.xchat_framework.coremanager.CoreManager
import com.talvevex.xyy.ui.find.fragment.FindFragment

/**
 * Topics, unread count and dynamic lists of the dynamics page, and the actions on a listed dynamic.
 */
class DynamicTopicPresenter : AbstractMvpPresenter<DynamicView>() {

    fun loadTopics() = post<List<DynamicTopic>>(UriProvider.getTopics(), emptyMap(),
            { mvpView?.showTopics(it) }, { mvpView?.showMessage(it.message) })

    /**
     * The unread dynamic message count, for the Find tab's badge.
     */
    fun loadUnreadCount() = post<Int>(UriProvider.getDynamicUnreadCount(), emptyMap(), {
        FindFragment.setMsgCount(it ?: 0)
        CoreManager.notifyClients(IFindCoreClient::class.java, "onUpdateMsgCount")
    }, {})

    /**
     * Type 1: everyone's dynamics, 3: queryUid's (topped first), 7: topicId's.
     */
    fun loadDynamicList(type: Int, queryUid: Long, topicId: Int, page: Int, pageSize: Int) =
            post<List<DynamicInfoNew>>(UriProvider.getDynamicList(),
                    mapOf("type" to type, "queryUid" to queryUid, "topicId" to topicId, "page" to page, "pageSize" to pageSize),
                    { mvpView?.onDynamicsLoaded(it.orEmpty()) }, { mvpView?.onLoadError(it) })

    /**
     * A page of twenty of the topic's dynamics.
     */
    fun loadTopicDetail(topicId: Int, page: Int) = loadDynamicList(7, -1, topicId, page, 20)

    fun setPraise(dynamicId: Long, like: Boolean, position: Int) =
            praiseDynamic(dynamicId, like, { mvpView?.updateLikeState(dynamicId, like, position) }, { mvpView?.onActionError(it) })

    fun deleteDynamic(dynamicId: Long, position: Int) =
            deleteOwnDynamic(dynamicId, { mvpView?.onDeleteSuccess(dynamicId, position) }, { mvpView?.onActionError(it) })

    /**
     * Puts the user's own dynamic on top of their list (top false takes it off).
     */
    fun setFollow(dynamicId: Long, top: Boolean) =
            post<Any>(UriProvider.topDynamic(), mapOf("dynamicId" to dynamicId, "top" to top),
                    { mvpView?.onTopSuccess() }, { mvpView?.onActionError(it) })
}
