/*
 * Fetches the topic list through ApiCallback's shared instance.
 */
package com.pelridor.xchat_core.dynamic;

import com.pelridor.erban.libcommon.net.callback.ApiCallback;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.bean.TopicInfo;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.List;

public class DynamicCoreImpl implements IDynamicCore {

    @Override
    public void getTopic(ApiCallback.ResultListener<ServiceResult<List<TopicInfo>>> listener) {
        // Null params become an empty form inside ApiCallback, and the listener's declared type
        // drives the JSON parsing.
        ApiCallback.getInstance().request(UriProvider.getTopics(), null, listener);
    }
}
