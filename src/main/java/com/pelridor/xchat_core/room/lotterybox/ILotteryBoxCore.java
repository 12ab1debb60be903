package com.pelridor.xchat_core.room.lotterybox;

import com.pelridor.erban.libcommon.net.callback.ApiCallback;
import com.pelridor.xchat_core.gift.EggGiftInfo;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.List;

public interface ILotteryBoxCore {

    /** Draws times prizes at url (a UriProvider.ProtectCarrot draw), one magic wand a draw. */
    void lotteryRequest(String url, int times, ApiCallback.ResultListener<ServiceResult<List<EggGiftInfo>>> listener);

    /** Reads a lottery mode's list at url (ranking, records or prize pool). */
    <T> void requestList(String url, int mode, ApiCallback.ResultListener<T> listener);
}
