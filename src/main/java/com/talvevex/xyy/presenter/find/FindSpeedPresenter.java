/*
 * Requests the charm list for the signed-in user and routes the answer to the attached
 * FindSpeedMvpView. A successful answer goes to showCharmUsers, and any other outcome goes to
 * showError. Nothing reaches the view once it is detached.
 */
package com.talvevex.xyy.presenter.find;

import com.pelridor.erban.libcommon.base.AbstractMvpPresenter;
import com.pelridor.erban.libcommon.net.callback.ApiCallback;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindSpeedPresenter extends AbstractMvpPresenter<FindSpeedMvpView> {

    /**
     * Asks the server for the new users to welcome; the view gets the list (empty when the server
     * sends none) or the error message.
     */
    public void requestCharmList() {
        Map<String, String> params = new HashMap<>();
        // The uid is read when the request is made, so the list follows whichever account is
        // signed in at that moment.
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        ApiCallback.getInstance().request(UriProvider.getCharmList(), params,
                new ApiCallback.ResultListener<ServiceResult<List<UserInfo>>>() {
                    @Override
                    public void onResponse(ServiceResult<List<UserInfo>> result) {
                        // This check covers both branches, so a response that lands after the
                        // screen is gone does nothing.
                        if (getMvpView() == null) return;
                        if (result != null && result.isSuccess()) {
                            // A null data field becomes an empty list, so the view never receives
                            // null.
                            getMvpView().showCharmUsers(result.getData() == null ? new ArrayList<>() : result.getData());
                        } else {
                            // A null result shows an empty message instead of failing.
                            getMvpView().showError(result == null ? "" : String.valueOf(result.getMessage()));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (getMvpView() != null) getMvpView().showError(String.valueOf(e.getMessage()));
                    }
                });
    }
}
