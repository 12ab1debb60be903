package com.talvevex.xyy.dynamic2

import com.pelridor.erban.libcommon.base.AbstractMvpPresenter
import com.pelridor.xchat_core.UriProvider
import com.pelridor.xchat_core.find.dynamic.DynamicMsgInfo

/**
 * The unread messages about the user's dynamics, newest first.
 */
class DynamicMsgPresenter : AbstractMvpPresenter<DynamicMsgView>() {

    fun loadMsgList(page: Int, pageSize: Int) = post<List<DynamicMsgInfo>>(UriProvider.getDynamicMsgs(),
            mapOf("page" to page, "pageSize" to pageSize), { mvpView?.onMsgListLoaded(it) }, { mvpView?.onLoadError(it.message) })

    /**
     * Marks read every message up to createDate.
     */
    fun markMsgRead(createDate: Long) = post<Any>(UriProvider.readDynamicMsgs(),
            mapOf("createDate" to createDate), { mvpView?.onReadSuccess() }, { mvpView?.onReadError(it.message) })
}
