package com.pelridor.xchat_core.union.view;

import com.pelridor.erban.libcommon.base.IMvpBaseView;

public interface IActHallDetailsView extends IMvpBaseView {

    /**
     * The signed-in user is a hall master of the hall.
     */
    void checkFamilyHallMaster();
}
