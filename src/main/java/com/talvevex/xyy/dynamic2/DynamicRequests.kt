package com.talvevex.xyy.dynamic2

import com.pelridor.erban.libcommon.net.callback.ApiCallback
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
