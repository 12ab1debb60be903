/*
 * Listens for an API call's result and, on success, tells the presenter's attached view to run its
 * family hall-master check; the presenter is held only to reach that view.
 */
package com.pelridor.xchat_core.union.presenter;

import com.pelridor.erban.libcommon.net.callback.ApiCallback;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

class ActHallDetailsHallMasterCallback implements ApiCallback.ResultListener<ServiceResult<Object>> {

    final ActHallDetailsPresenter presenter;

    ActHallDetailsHallMasterCallback(ActHallDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(ServiceResult<Object> serviceResult) {
        // The view is notified only for a non-null, successful result while a view is attached.
        if (serviceResult != null && serviceResult.isSuccess() && this.presenter.getMvpView() != null) {
            this.presenter.getMvpView().checkFamilyHallMaster();
        }
    }

    /**
     * Failures are dropped here, so the view gets no call when the request errors.
     */
    @Override
    public void onError(Exception e) {
    }
}
