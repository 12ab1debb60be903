/*
 * Sends the comment, like and delete requests for a dynamic and passes each success to its
 * DynamicCommentView callback and each failure to onError. The ?. call skips the callback whenever
 * mvpView is null. Ids and content travel as form text, because post converts every value with
 * toString.
 */
package com.talvevex.xyy.dynamic2

import com.pelridor.erban.libcommon.base.AbstractMvpPresenter
import com.pelridor.xchat_core.UriProvider
import com.pelridor.xchat_core.bean.DynamicCommentInfo

/**
 * A dynamic's comments, its like and its deletion, for the detail screen.
 */
class DynamicCommentPresenter : AbstractMvpPresenter<DynamicCommentView>() {

    fun loadComments(dynamicId: Long) = post<List<DynamicCommentInfo>>(UriProvider.getComments(),
            mapOf("dynamicId" to dynamicId), { mvpView?.onCommentsLoaded(it) }, { mvpView?.onError(it) })

    fun pushComment(content: String, dynamicId: Long) = post<Any>(UriProvider.addComment(),
            mapOf("dynamicId" to dynamicId, "content" to content), { mvpView?.onCommentPushed() }, { mvpView?.onError(it) })

    fun deleteComment(commentId: Long) = post<Any>(UriProvider.deleteComment(),
            mapOf("commentId" to commentId), { mvpView?.onCommentDeleted() }, { mvpView?.onError(it) })

    /**
     * type is not sent to the server; it is handed back unchanged to onPraiseSet together with the
     * id and like.
     */
    fun setPraise(dynamicId: Long, like: Boolean, type: Int) =
            praiseDynamic(dynamicId, like, { mvpView?.onPraiseSet(dynamicId, like, type) }, { mvpView?.onError(it) })

    /**
     * As with setPraise, type only comes back in the callback.
     */
    fun deleteDynamic(dynamicId: Long, type: Int) =
            deleteOwnDynamic(dynamicId, { mvpView?.onDynamicDeleted(dynamicId, type) }, { mvpView?.onError(it) })
}
