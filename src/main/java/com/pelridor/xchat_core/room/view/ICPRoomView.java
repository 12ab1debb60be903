package com.pelridor.xchat_core.room.view;

import android.util.SparseArray;

import com.pelridor.erban.libcommon.base.IMvpBaseView;
import com.pelridor.erban.libcommon.dialog.ActionSheetItem;
import com.pelridor.xchat_core.bean.IMChatRoomMember;
import com.pelridor.xchat_core.bean.RoomMicInfo;
import com.pelridor.xchat_core.gift.PublicMicroInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import java.util.List;
import java.util.Map;

/**
 * <p>  房间界面 </p>
 */
public interface ICPRoomView extends IMvpBaseView {

    /**
     * 房间公共信息
     *
     * @param partyMicroInfo bean
     */
    void updateRoomPublicInfo(PublicMicroInfo partyMicroInfo);

    /**
     * Takes no arguments, so the view must read the owner's current online state from data it
     * already holds.
     */
    void updateRoomOwnerOnlineStatus();

    /**
     * 获取头像弹窗列表
     *
     * @param memberType   成员类型
     * @param member       IMChatRoomMember
     * @param roomInfo     房间信息
     */
    SparseArray<ActionSheetItem> getAvatarButtonItemList(int memberType, IMChatRoomMember member, RoomInfo roomInfo);

    /**
     * 房间内我的信息
     */
    void showOwnerSelfInfo(IMChatRoomMember member);

    /**
     * 麦上头像的点击事件
     *
     * @param buttonItemList 元素
     */
    void showMicAvatarClickDialog(List<ActionSheetItem> buttonItemList);

    /**
     * 房主在麦上点击
     *
     * @param micUid    麦上的UID
     */
    void showOwnerClickDialog(RoomMicInfo micInfo, int position, long micUid, boolean isOpen);

    /**
     * 打赏
     *
     * @param chatRoomMember 麦上用户
     */
    void showGiftDialog(IMChatRoomMember chatRoomMember);

    /**
     * 显示验证弹窗
     *
     * @param showCertStatus 验证状态
     * @param voiceStatusStr 可展示的字符串
     */
    void showVerifiedDialog(int showCertStatus, String voiceStatusStr);

    /**
     * Both keys and values in the map are strings, so the view has to parse any numeric value
     * itself.
     */
    void getRoomctrbTopThreeSuccess(Map<String, String> richMap);

    /**
     * 刷新房间信息
     */
    void notifyRefresh();

}
