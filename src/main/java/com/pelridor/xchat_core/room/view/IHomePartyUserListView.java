/*
 * Adds no methods to those inherited from IMvpBaseView.
 */
package com.pelridor.xchat_core.room.view;

import com.pelridor.erban.libcommon.base.IMvpBaseView;

public interface IHomePartyUserListView extends IMvpBaseView {
}
