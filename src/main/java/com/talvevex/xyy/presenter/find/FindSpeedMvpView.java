/*
 * Receives the charm user list, or an error message, from FindSpeedPresenter.
 */
package com.talvevex.xyy.presenter.find;

import com.pelridor.erban.libcommon.base.IMvpBaseView;
import com.pelridor.xchat_core.user.bean.UserInfo;

import java.util.List;

public interface FindSpeedMvpView extends IMvpBaseView {

    void showCharmUsers(List<UserInfo> charmUsers);

    void showError(String msg);
}
