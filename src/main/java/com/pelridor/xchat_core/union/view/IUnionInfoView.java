package com.pelridor.xchat_core.union.view;

import com.pelridor.erban.libcommon.base.IMvpBaseView;

public interface IUnionInfoView extends IMvpBaseView {

    /**
     * The signed-in user is a hall master of the union.
     */
    void checkFamilyHallMaster();
}
