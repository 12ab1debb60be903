package com.pelridor.xchat_core;

import com.pelridor.xchat_core.activity.ActivityCoreImpl;
import com.pelridor.xchat_core.activity.IActivityCore;
import com.pelridor.xchat_core.auth.AuthCoreImpl;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bills.BillsCoreImpl;
import com.pelridor.xchat_core.bills.IBillsCore;
import com.pelridor.xchat_core.dynamic.DynamicCoreImpl;
import com.pelridor.xchat_core.dynamic.IDynamicCore;
import com.pelridor.xchat_core.file.FileCoreImpl;
import com.pelridor.xchat_core.file.IFileCore;
import com.pelridor.xchat_core.find.family.FamilyCoreImpl;
import com.pelridor.xchat_core.find.family.IFamilyCore;
import com.pelridor.xchat_core.friends.IMakeFriendCore;
import com.pelridor.xchat_core.friends.MakeFriendCoreImpl;
import com.pelridor.xchat_core.gift.GiftCoreImpl;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.home.HomeCoreImpl;
import com.pelridor.xchat_core.home.IHomeCore;
import com.pelridor.xchat_core.im.avroom.AVRoomCoreImpl;
import com.pelridor.xchat_core.im.avroom.IAVRoomCore;
import com.pelridor.xchat_core.im.friend.IIMFriendCore;
import com.pelridor.xchat_core.im.friend.IMFriendCoreImpl;
import com.pelridor.xchat_core.im.login.IIMLoginCore;
import com.pelridor.xchat_core.im.login.IMLoginCoreImpl;
import com.pelridor.xchat_core.im.message.IIMMessageCore;
import com.pelridor.xchat_core.im.message.IMMessageCoreImpl;
import com.pelridor.xchat_core.im.notification.INotificationCore;
import com.pelridor.xchat_core.im.notification.NotificationCoreImpl;
import com.pelridor.xchat_core.im.room.IIMRoomCore;
import com.pelridor.xchat_core.im.room.IMRoomCoreImpl;
import com.pelridor.xchat_core.im.state.IPhoneCallStateCore;
import com.pelridor.xchat_core.im.state.PhoneCallStateCoreImpl;
import com.pelridor.xchat_core.im.sysmsg.ISysMsgCore;
import com.pelridor.xchat_core.im.sysmsg.SysMsgCoreImpl;
import com.pelridor.xchat_core.im.user.IIMUserCore;
import com.pelridor.xchat_core.im.user.IMUserCoreImpl;
import com.pelridor.xchat_core.linked.ILinkedCore;
import com.pelridor.xchat_core.linked.LinkedCoreImpl;
import com.pelridor.xchat_core.msg.ImsgCore;
import com.pelridor.xchat_core.msg.MsgCoreImpl;
import com.pelridor.xchat_core.order.IOrderCore;
import com.pelridor.xchat_core.order.OrderCoreImpl;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.pay.PayCoreImpl;
import com.pelridor.xchat_core.pk.IPkCore;
import com.pelridor.xchat_core.pk.PKCoreImpl;
import com.pelridor.xchat_core.player.IPlayerCore;
import com.pelridor.xchat_core.player.IPlayerDbCore;
import com.pelridor.xchat_core.player.PlayerCoreImpl;
import com.pelridor.xchat_core.player.PlayerDbCoreImpl;
import com.pelridor.xchat_core.praise.IPraiseCore;
import com.pelridor.xchat_core.praise.PraiseCoreImpl;
import com.pelridor.xchat_core.realm.IRealmCore;
import com.pelridor.xchat_core.realm.RealmCoreImpl;
import com.pelridor.xchat_core.redpacket.IRedPacketCore;
import com.pelridor.xchat_core.redpacket.RedPacketCoreImpl;
import com.pelridor.xchat_core.room.IRoomCore;
import com.pelridor.xchat_core.room.RoomCoreImpl;
import com.pelridor.xchat_core.room.auction.AuctionCoreImpl;
import com.pelridor.xchat_core.room.auction.IAuctionCore;
import com.pelridor.xchat_core.room.face.FaceCoreImpl;
import com.pelridor.xchat_core.room.face.IFaceCore;
import com.pelridor.xchat_core.room.lotterybox.ILotteryBoxCore;
import com.pelridor.xchat_core.room.lotterybox.LotteryBoxCoreImpl;
import com.pelridor.xchat_core.share.IShareCore;
import com.pelridor.xchat_core.share.ShareCoreImpl;
import com.pelridor.xchat_core.union.IUnionCore;
import com.pelridor.xchat_core.union.UnionCoreImpl;
import com.pelridor.xchat_core.user.AppInfoImpl;
import com.pelridor.xchat_core.user.AttentionCore;
import com.pelridor.xchat_core.user.AttentionCoreImpl;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.IUserDbCore;
import com.pelridor.xchat_core.user.UserCoreImpl;
import com.pelridor.xchat_core.user.UserDbCoreImpl;
import com.pelridor.xchat_core.user.VersionsCore;
import com.pelridor.xchat_core.user.VersionsCoreImpl;
import com.pelridor.xchat_core.withdraw.IWithdrawCore;
import com.pelridor.xchat_core.withdraw.WithdrawCoreImpl;
import com.pelridor.xchat_framework.coremanager.d;
import com.pelridor.xchat_framework.coremanager.f;

/**
 * Each core interface is paired here with an implementation class. The class keeps no state, and
 * registerCore is its only member.
 */
public class CoreRegisterCenter {

    /**
     * Implementations are passed as Class literals, so this method never creates one with new.
     * Every block has the same form: the interface goes to d.b, and d.a gets the interface and its
     * implementation only when d.b returns false. Blocks run top to bottom in this fixed order. A
     * new core needs its two imports plus one more guarded block in the same form.
     */
    public static void registerCore() {
        // Keep the class tested by d.b identical to the first argument passed to d.a inside the
        // block, as every other block does.
        if (!d.b(IAuthCore.class)) {
            d.a(IAuthCore.class, AuthCoreImpl.class);
        }
        // Each block stands on its own. Whether one pair reaches d.a has no effect on whether any
        // other pair does.
        if (!d.b(ImsgCore.class)) {
            d.a(ImsgCore.class, MsgCoreImpl.class);
        }
        if (!d.b(IRealmCore.class)) {
            d.a(IRealmCore.class, RealmCoreImpl.class);
        }
        if (!d.b(IIMLoginCore.class)) {
            d.a(IIMLoginCore.class, IMLoginCoreImpl.class);
        }
        if (!d.b(IIMFriendCore.class)) {
            d.a(IIMFriendCore.class, IMFriendCoreImpl.class);
        }
        if (!d.b(IIMMessageCore.class)) {
            d.a(IIMMessageCore.class, IMMessageCoreImpl.class);
        }
        // IUserCore and IUserDbCore are separate pairs with separate guards, so each is checked by
        // d.b independently. The same holds for IPlayerCore and IPlayerDbCore below.
        if (!d.b(IUserCore.class)) {
            d.a(IUserCore.class, UserCoreImpl.class);
        }
        if (!d.b(IUserDbCore.class)) {
            d.a(IUserDbCore.class, UserDbCoreImpl.class);
        }
        if (!d.b(IFileCore.class)) {
            d.a(IFileCore.class, FileCoreImpl.class);
        }
        if (!d.b(IIMRoomCore.class)) {
            d.a(IIMRoomCore.class, IMRoomCoreImpl.class);
        }
        if (!d.b(IGiftCore.class)) {
            d.a(IGiftCore.class, GiftCoreImpl.class);
        }
        if (!d.b(IFaceCore.class)) {
            d.a(IFaceCore.class, FaceCoreImpl.class);
        }
        if (!d.b(IHomeCore.class)) {
            d.a(IHomeCore.class, HomeCoreImpl.class);
        }
        if (!d.b(ISysMsgCore.class)) {
            d.a(ISysMsgCore.class, SysMsgCoreImpl.class);
        }
        if (!d.b(IPraiseCore.class)) {
            d.a(IPraiseCore.class, PraiseCoreImpl.class);
        }
        if (!d.b(IPlayerCore.class)) {
            d.a(IPlayerCore.class, PlayerCoreImpl.class);
        }
        if (!d.b(IPlayerDbCore.class)) {
            d.a(IPlayerDbCore.class, PlayerDbCoreImpl.class);
        }
        if (!d.b(IRoomCore.class)) {
            d.a(IRoomCore.class, RoomCoreImpl.class);
        }
        if (!d.b(IPhoneCallStateCore.class)) {
            d.a(IPhoneCallStateCore.class, PhoneCallStateCoreImpl.class);
        }
        if (!d.b(IAVRoomCore.class)) {
            d.a(IAVRoomCore.class, AVRoomCoreImpl.class);
        }
        if (!d.b(IAuctionCore.class)) {
            d.a(IAuctionCore.class, AuctionCoreImpl.class);
        }
        if (!d.b(IIMUserCore.class)) {
            d.a(IIMUserCore.class, IMUserCoreImpl.class);
        }
        if (!d.b(IOrderCore.class)) {
            d.a(IOrderCore.class, OrderCoreImpl.class);
        }
        if (!d.b(INotificationCore.class)) {
            d.a(INotificationCore.class, NotificationCoreImpl.class);
        }
        if (!d.b(AttentionCore.class)) {
            d.a(AttentionCore.class, AttentionCoreImpl.class);
        }
        if (!d.b(VersionsCore.class)) {
            d.a(VersionsCore.class, VersionsCoreImpl.class);
        }
        if (!d.b(IPayCore.class)) {
            d.a(IPayCore.class, PayCoreImpl.class);
        }
        if (!d.b(IShareCore.class)) {
            d.a(IShareCore.class, ShareCoreImpl.class);
        }
        if (!d.b(ILinkedCore.class)) {
            d.a(ILinkedCore.class, LinkedCoreImpl.class);
        }
        if (!d.b(IWithdrawCore.class)) {
            d.a(IWithdrawCore.class, WithdrawCoreImpl.class);
        }
        if (!d.b(IBillsCore.class)) {
            d.a(IBillsCore.class, BillsCoreImpl.class);
        }
        if (!d.b(IRedPacketCore.class)) {
            d.a(IRedPacketCore.class, RedPacketCoreImpl.class);
        }
        if (!d.b(IActivityCore.class)) {
            d.a(IActivityCore.class, ActivityCoreImpl.class);
        }
        if (!d.b(ILotteryBoxCore.class)) {
            d.a(ILotteryBoxCore.class, LotteryBoxCoreImpl.class);
        }
        // Unlike every other first argument, f.class is imported from the same framework package
        // as d, not from xchat_core. It is paired with AppInfoImpl from the user package.
        if (!d.b(f.class)) {
            d.a(f.class, AppInfoImpl.class);
        }
        if (!d.b(IPkCore.class)) {
            d.a(IPkCore.class, PKCoreImpl.class);
        }
        if (!d.b(IFamilyCore.class)) {
            d.a(IFamilyCore.class, FamilyCoreImpl.class);
        }
        if (!d.b(IMakeFriendCore.class)) {
            d.a(IMakeFriendCore.class, MakeFriendCoreImpl.class);
        }
        if (!d.b(IUnionCore.class)) {
            d.a(IUnionCore.class, UnionCoreImpl.class);
        }
        // This is the last block, so any core added after it is handled after IDynamicCore in this
        // pass.
        if(!d.b(IDynamicCore.class)) {
            d.a(IDynamicCore.class, DynamicCoreImpl.class);
        }

    }
}
