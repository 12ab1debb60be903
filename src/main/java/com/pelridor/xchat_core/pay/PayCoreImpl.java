/*
 * Fetches and updates the wallet over the network and caches the latest one in currentWalletInfo.
 * All three public request calls go through requestWallet. They differ only in URL, uid, extra
 * parameters and which IPayCoreClient event a successful answer raises. getCurrentWalletInfo just
 * reads the cache.
 */
package com.pelridor.xchat_core.pay;

import com.pelridor.erban.libcommon.net.callback.ApiCallback;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.HashMap;
import java.util.Map;

public class PayCoreImpl implements IPayCore {

    /**
     * Replaced by every successful answer, whichever uid was asked for; null until the first one.
     */
    private WalletInfo currentWalletInfo;

    @Override
    public void getWalletInfo(long uid) {
        requestWallet(UriProvider.getWalletInfo(), uid, new HashMap<>(), "onGetWalletInfo", null);
    }

    @Override
    public void loadDianDianCoinInfos() {
        requestWallet(UriProvider.getWalletInfo(), currentUid(), new HashMap<>(), "onWalletInfoUpdate", null);
    }

    @Override
    public WalletInfo getCurrentWalletInfo() {
        return currentWalletInfo;
    }

    @Override
    public void buyFairyStick(int num, ApiCallback.ResultListener<ServiceResult<WalletInfo>> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("num", String.valueOf(num));
        // Example: num 3 sends {num: "3", uid: current uid} and, on success, raises
        // onWalletInfoUpdate; requestWallet adds uid, so the map must be mutable.
        requestWallet(UriProvider.ProtectCarrot.buyFairyStick(), currentUid(), params, "onWalletInfoUpdate", listener);
    }

    private static long currentUid() {
        return CoreManager.getCore(IAuthCore.class).getCurrentUid();
    }

    /** A wallet in a successful answer becomes currentWalletInfo and is handed to the clients' event. */
    private void requestWallet(String url, long uid, Map<String, String> params, final String event,
                               final ApiCallback.ResultListener<ServiceResult<WalletInfo>> listener) {
        params.put("uid", String.valueOf(uid));
        ApiCallback.getInstance().request(url, params, new ApiCallback.ResultListener<ServiceResult<WalletInfo>>() {
            @Override
            public void onResponse(ServiceResult<WalletInfo> result) {
                if (result != null && result.isSuccess() && result.getData() != null) {
                    // Stored before notifying, so a client that calls getCurrentWalletInfo from
                    // the event sees the new wallet.
                    currentWalletInfo = result.getData();
                    CoreManager.notifyClients(IPayCoreClient.class, event, currentWalletInfo);
                }
                // The listener gets every answer, failed or not; off the main thread,
                // notifyClients has only queued the clients' delivery by this point.
                if (listener != null) listener.onResponse(result);
            }

            @Override
            public void onError(Exception e) {
                // Errors leave the cache unchanged and raise no client event.
                if (listener != null) listener.onError(e);
            }
        });
    }
}
