/*
 * Callbacks of DynamicMsgPresenter; both error callbacks receive only the exception's message,
 * which may be null.
 */
package com.talvevex.xyy.dynamic2;

import com.pelridor.erban.libcommon.base.IMvpBaseView;
import com.pelridor.xchat_core.find.dynamic.DynamicMsgInfo;

import java.util.List;

public interface DynamicMsgView extends IMvpBaseView {

    void onMsgListLoaded(List<DynamicMsgInfo> msgList);

    void onLoadError(String errorMsg);

    void onReadSuccess();

    void onReadError(String msg);
}
