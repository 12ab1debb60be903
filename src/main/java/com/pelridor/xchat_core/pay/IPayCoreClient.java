package com.pelridor.xchat_core.pay;

import com.pelridor.xchat_core.pay.bean.WalletInfo;

/**
 * Wallet events of IPayCore, delivered to @CoreEvent(coreClientClass = IPayCoreClient.class) methods.
 */
public interface IPayCoreClient {

    void onGetWalletInfo(WalletInfo walletInfo);

    void onWalletInfoUpdate(WalletInfo walletInfo);
}
