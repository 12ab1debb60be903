/*
 * Loads one page of the union ranking for its view. It sends the signed-in uid with the caller's
 * page and page size. It then passes either the page's family list or a failure message to
 * IUnionView.
 */
package com.pelridor.xchat_core.union.presenter;

import com.pelridor.erban.libcommon.base.AbstractMvpPresenter;
import com.pelridor.erban.libcommon.net.callback.ApiCallback;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.union.bean.UnionListBean;
import com.pelridor.xchat_core.union.view.IUnionView;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.HashMap;
import java.util.Map;

public class UnionPresenter extends AbstractMvpPresenter<IUnionView> {

    /**
     * Asks the server for one page of the union ranking; the view hears the list or the failure.
     */
    public void getUnionList(String page, String pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        // page and pageSize go out as given, without any check.
        params.put("page", page);
        params.put("pageSize", pageSize);
        ApiCallback.getInstance().request(UriProvider.getUnionList(), params, new ApiCallback.ResultListener<ServiceResult<UnionListBean>>() {
            @Override
            public void onResponse(ServiceResult<UnionListBean> result) {
                // The view may be gone by the time the answer arrives; the answer is then dropped.
                if (getMvpView() == null) return;
                if (result != null && result.isSuccess() && result.getData() != null) {
                    // The view gets familyList as it stands, even when it is null or empty.
                    getMvpView().requestGetUnionListSucceedView(result.getData().getFamilyList());
                } else {
                    // A null result reports a null message.
                    getMvpView().requestGetUnionListFailView(result == null ? null : result.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                // e.getMessage() may be null as well.
                if (getMvpView() != null) getMvpView().requestGetUnionListFailView(e.getMessage());
            }
        });
    }
}
