/*
 * Online-member list view: it builds per-member action-sheet items by member type, shows them in a
 * dialog, or shows one user's info dialog.
 */
package com.pelridor.xchat_core.room.view;

import android.util.SparseArray;

import com.pelridor.erban.libcommon.dialog.ActionSheetItem;
import com.pelridor.xchat_core.bean.IMChatRoomMember;

import java.util.List;

/**
 * <p>  房间在线用户列表 </p>
 *
 */
public interface ILightChatOnlineView extends IHomePartyUserListView {


    SparseArray<ActionSheetItem> getButtonItemList(IMChatRoomMember imChatRoomMember, int memberType);

    void showItemClickDialog(List<ActionSheetItem> itemList);

    void showUserInfoDialog(String userId);

}
