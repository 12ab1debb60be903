/*
 * Sends the signed-in user's answer to a friend application that came with a gift, then turns the
 * server's reply into one of two IAVRoomCoreClient events. The request carries the caller's four
 * values plus the uid read from IAuthCore at call time. The class keeps no state between calls.
 */
package com.pelridor.xchat_core.im.avroom;

import com.pelridor.erban.libcommon.net.callback.ApiCallback;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.HashMap;
import java.util.Map;

public class AVRoomCoreImpl implements IAVRoomCore {

    @Override
    public void respondFriendApply(int giftId, long roomId, long sendUid, int acceptType) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("giftId", String.valueOf(giftId));
        params.put("roomId", String.valueOf(roomId));
        params.put("sendUid", String.valueOf(sendUid));
        params.put("type", String.valueOf(acceptType));
        ApiCallback.getInstance().request(UriProvider.respondFriendApply(), params,
                new ApiCallback.ResultListener<ServiceResult<Object>>() {
                    @Override
                    public void onResponse(ServiceResult<Object> result) {
                        // A null result and a result the server marks unsuccessful both go through
                        // onError, so clients get the same failure event as for a network error.
                        if (result != null && result.isSuccess()) {
                            CoreManager.notifyClients(IAVRoomCoreClient.class, "onRespondFriendApplySuccess");
                        } else {
                            // With a null result the exception's message is null.
                            onError(new Exception(result == null ? null : result.getMessage()));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        CoreManager.notifyClients(IAVRoomCoreClient.class, "onRespondFriendApplyFail", e);
                    }
                });
    }
}
