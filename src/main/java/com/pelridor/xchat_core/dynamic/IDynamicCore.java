/*
 * One asynchronous call; its result arrives in the listener, parsed as a ServiceResult holding a
 * TopicInfo list.
 */
package com.pelridor.xchat_core.dynamic;

import com.pelridor.erban.libcommon.net.callback.ApiCallback;
import com.pelridor.xchat_core.bean.TopicInfo;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.List;

public interface IDynamicCore {

    /**
     * The topics a dynamic can join.
     */
    void getTopic(ApiCallback.ResultListener<ServiceResult<List<TopicInfo>>> listener);
}
