package com.pelridor.xchat_core.union.presenter;

import com.pelridor.erban.libcommon.base.AbstractMvpPresenter;
import com.pelridor.erban.libcommon.net.callback.ApiCallback;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.union.view.IUnionInfoView;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.HashMap;
import java.util.Map;

public class UnionInfoPresenter extends AbstractMvpPresenter<IUnionInfoView> {

    /**
     * Asks the server whether the signed-in user is a hall master of the union; the view hears
     * only of a yes.
     */
    public void checkFamilyHallMaster(long familyId) {
        checkFamilyHallMaster(familyId, new UnionInfoHallMasterCallback(this));
    }

    /**
     * The question above for either screen; callback hears the answer.
     */
    static void checkFamilyHallMaster(long familyId, ApiCallback.ResultListener<ServiceResult<Object>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("familyId", String.valueOf(familyId));
        ApiCallback.getInstance().request(UriProvider.checkFamilyHallMaster(), params, callback);
    }
}
