package com.talvevex.xyy.room.avroom.other

import android.content.Context
import com.pelridor.erban.libcommon.dialog.ActionSheetItem
import com.pelridor.erban.libcommon.net.callback.ApiCallback
import com.pelridor.xchat_core.UriProvider
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import com.pelridor.xchat_framework.util.util.ToastUtil

/**
 * The report row of an action sheet: a tap sends the report (type 1: a comment, 3: a dynamic of
 * toUid) to the server and toasts the answer.
 */
object ReportMenuItemFactory {

    fun create(context: Context?, type: Int, title: String) = create(context, type, 0, title, 0, 0)

    fun create(context: Context?, type: Int, toUid: Long, title: String, currUid: Long, dynamicId: Long) = ActionSheetItem(title) {
        val params = mapOf("type" to "$type", "toUid" to "$toUid", "dynamicId" to "$dynamicId")
        ApiCallback.getInstance().request(UriProvider.report(), params, object : ApiCallback.ResultListener<ServiceResult<Any>> {
            override fun onResponse(response: ServiceResult<Any>?) {
                ToastUtil.showToast(if (response?.isSuccess == true) "举报成功" else response?.message)
            }

            override fun onError(e: Exception) {
                ToastUtil.showToast(e.message)
            }
        })
    }
}
