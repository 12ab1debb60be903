/*
 * Receives UnionPresenter.getUnionList's outcome: a page's family list on success, else a failure
 * message that may be null.
 */
package com.pelridor.xchat_core.union.view;

import com.pelridor.erban.libcommon.base.IMvpBaseView;
import com.pelridor.xchat_core.union.bean.UnionListBean;

import java.util.List;

public interface IUnionView extends IMvpBaseView {

    /**
     * One page of the union ranking.
     */
    void requestGetUnionListSucceedView(List<UnionListBean.FamilyListBean> data);

    void requestGetUnionListFailView(String message);
}
