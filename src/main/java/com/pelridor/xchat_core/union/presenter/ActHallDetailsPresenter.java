package com.pelridor.xchat_core.union.presenter;

import com.pelridor.erban.libcommon.base.AbstractMvpPresenter;
import com.pelridor.xchat_core.union.view.IActHallDetailsView;

public class ActHallDetailsPresenter extends AbstractMvpPresenter<IActHallDetailsView> {

    /**
     * Asks the server whether the signed-in user is a hall master of the union; the view hears
     * only of a yes.
     */
    public void checkFamilyHallMaster(long familyId) {
        UnionInfoPresenter.checkFamilyHallMaster(familyId, new ActHallDetailsHallMasterCallback(this));
    }
}
