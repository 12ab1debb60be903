package com.pelridor.xchat_core.pay;

import com.pelridor.erban.libcommon.net.callback.ApiCallback;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

public interface IPayCore {

    /** Asks the server for uid's wallet; IPayCoreClient.onGetWalletInfo hears the answer. */
    void getWalletInfo(long uid);

    /** Asks again for the signed-in user's coins; IPayCoreClient.onWalletInfoUpdate hears the answer. */
    void loadDianDianCoinInfos();

    /** The last wallet the server sent; null before the first answer. */
    WalletInfo getCurrentWalletInfo();

    /** Buys num magic wands with gold; the new wallet goes to onWalletInfoUpdate, then the answer to listener. */
    void buyFairyStick(int num, ApiCallback.ResultListener<ServiceResult<WalletInfo>> listener);
}
