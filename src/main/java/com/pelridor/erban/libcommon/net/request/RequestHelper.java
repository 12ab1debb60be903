/*
 * Passes a request URL, its string parameters and a listener for the ResponseData result straight
 * to the shared ApiCallback instance.
 */
package com.pelridor.erban.libcommon.net.request;

import com.pelridor.erban.libcommon.net.callback.ApiCallback;
import com.pelridor.xchat_framework.util.util.ResponseData;

import java.util.Map;

public class RequestHelper {
    public void request(String url, Map<String, String> param, ApiCallback.ResultListener<ResponseData> responseListener) {
        ApiCallback.getInstance().request(url, param, responseListener);
    }
}
