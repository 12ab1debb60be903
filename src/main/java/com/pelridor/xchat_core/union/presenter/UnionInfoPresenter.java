package com.pelridor.xchat_core.union.presenter;

import com.pelridor.erban.libcommon.base.AbstractMvpPresenter;
import com.pelridor.erban.libcommon.net.callback.ApiCallback;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.union.view.IUnionInfoView;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import java.util.HashMap;
import java.util.Map;

public class UnionInfoPresenter extends AbstractMvpPresenter<IUnionInfoView> {

    /**
     * Asks the server whether the signed-in user is a hall master of the union; the view hears
     * only of a yes.
     */
    public void checkFamilyHallMaster(long familyId) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("familyId", String.valueOf(familyId));
        ApiCallback.getInstance().request(UriProvider.checkFamilyHallMaster(), params, new UnionInfoHallMasterCallback(this));
    }
}
