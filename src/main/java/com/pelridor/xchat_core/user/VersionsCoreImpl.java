/*
 * Keeps the last advanced-entrance switch the server sent and refreshes it in the background each
 * time it is read.
 */
package com.pelridor.xchat_core.user;

import com.pelridor.erban.libcommon.net.callback.ApiCallback;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

public class VersionsCoreImpl implements VersionsCore {

    /**
     * volatile, so a write from the callback's thread is seen by later reads on other threads.
     */
    private volatile boolean advancedEntrance;

    /** Answers from the last reply and asks the server again, so a changed switch shows next time. */
    @Override
    public boolean switchAdvancedEntrance() {
        ApiCallback.getInstance().request(UriProvider.getAdvancedEntrance(), null, new ApiCallback.ResultListener<ServiceResult<Boolean>>() {
            @Override
            public void onResponse(ServiceResult<Boolean> result) {
                if (result != null && result.isSuccess() && result.getData() != null) {
                    advancedEntrance = result.getData();
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
        // Returns before the request answers, so the first call gives false.
        return advancedEntrance;
    }
}
