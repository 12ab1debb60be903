/*
 * Forwards lottery draws and list reads to ApiCallback with the caller's URL and listener, adding
 * the signed-in uid; it keeps no state and raises no client events.
 */
package com.pelridor.xchat_core.room.lotterybox;

import com.pelridor.erban.libcommon.net.callback.ApiCallback;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.gift.EggGiftInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LotteryBoxCoreImpl implements ILotteryBoxCore {

    @Override
    public void lotteryRequest(String url, int times, ApiCallback.ResultListener<ServiceResult<List<EggGiftInfo>>> listener) {
        ApiCallback.getInstance().request(url, params("times", times), listener);
    }

    @Override
    public <T> void requestList(String url, int mode, ApiCallback.ResultListener<T> listener) {
        ApiCallback.getInstance().request(url, params("mode", mode), listener);
    }

    /**
     * Reads the uid at each call, so a change of signed-in user applies to the next request; for
     * example, params("times", 10) gives {uid: current uid, times: "10"}.
     */
    private static Map<String, String> params(String name, int value) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put(name, String.valueOf(value));
        return params;
    }
}
