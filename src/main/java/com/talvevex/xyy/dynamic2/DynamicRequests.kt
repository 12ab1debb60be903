package com.talvevex.xyy.dynamic2

import com.pelridor.erban.libcommon.net.callback.ApiCallback
import com.pelridor.xchat_core.UriProvider
import com.pelridor.xchat_framework.http_image.result.ServiceResult

/**
 * Posts the form to the server: the data of a successful answer (parsed as T) goes to onSuccess,
 * a failed answer (its message) or a transport error to onFail. Both run on the main thread.
 */
internal inline fun <reified T> post(url: String, params: Map<String, Any>,
                                     crossinline onSuccess: (T?) -> Unit, crossinline onFail: (Exception) -> Unit) {
    ApiCallback.getInstance().request(url, params.mapValues { it.value.toString() },
            object : ApiCallback.ResultListener<ServiceResult<T>> {
                override fun onResponse(response: ServiceResult<T>?) {
                    if (response != null && response.isSuccess) onSuccess(response.data) else onFail(Exception(response?.message))
                }

                override fun onError(e: Exception) {
                    onFail(e)
                }
            })
}

/** Likes the dynamic (like false: takes the like back), for the list and the detail screen. */
internal fun praiseDynamic(dynamicId: Long, like: Boolean, onSuccess: () -> Unit, onFail: (Exception) -> Unit) =
        post<Any>(UriProvider.praiseDynamic(), mapOf("dynamicId" to dynamicId, "like" to like), { onSuccess() }, onFail)

/** Deletes the user's own dynamic, for the list and the detail screen. */
internal fun deleteOwnDynamic(dynamicId: Long, onSuccess: () -> Unit, onFail: (Exception) -> Unit) =
        post<Any>(UriProvider.deleteDynamic(), mapOf("dynamicId" to dynamicId), { onSuccess() }, onFail)
