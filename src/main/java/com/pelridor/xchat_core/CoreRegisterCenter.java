/*
 * Maps each core interface to its implementation class by handing the pair to CoreFactory, but
 * only when CoreFactory.hasRegisteredCoreClass reports no registration for that interface. The
 * class keeps no state of its own: any registration records live inside CoreFactory, which both
 * calls read or write. Control runs straight down one static method, with one guarded block per
 * interface and no loop or table, so the list of pairs is exactly the list of blocks. Calling
 * registerCore again passes on only those interfaces the factory does not then report as
 * registered.
 */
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
import com.pelridor.xchat_framework.coremanager.CoreFactory;
import com.pelridor.xchat_framework.coremanager.IAppInfoCore;

/**
 * Declares no fields and no instance members, and its one declared method is static, so callers
 * reach it as CoreRegisterCenter.registerCore() without creating an object.
 */
public class CoreRegisterCenter {

    /**
     * Implementations are passed as Class literals, so this method never creates one with new.
     * Every block has the same form: the interface goes to hasRegisteredCoreClass, and
     * registerCoreClass gets the interface and its implementation only when hasRegisteredCoreClass
     * returns false. Blocks run top to bottom in this fixed order. A new core needs its two imports
     * plus one more guarded block in the same form.
     */
    public static void registerCore() {
        // Keep the class tested by hasRegisteredCoreClass identical to the first argument passed to
        // registerCoreClass inside the block, as every other block does.
        if (!CoreFactory.hasRegisteredCoreClass(IAuthCore.class)) {
            // When the guard is false, nothing here is called for IAuthCore, and this method
            // leaves whatever CoreFactory already holds for it alone. If either CoreFactory call
            // in this block or any later block throws, the exception leaves registerCore at that
            // block, so none of the blocks below it run.
            CoreFactory.registerCoreClass(IAuthCore.class, AuthCoreImpl.class);
        }
        // Each block stands on its own. Whether one pair reaches registerCoreClass has no effect on
        // whether any other pair does.
        if (!CoreFactory.hasRegisteredCoreClass(ImsgCore.class)) {
            // ImsgCore comes from the msg package and is a different type from IIMMessageCore in
            // im.message further down. Each has its own guard and its own implementation class, so
            // the result for one says nothing about the other.
            CoreFactory.registerCoreClass(ImsgCore.class, MsgCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IRealmCore.class)) {
            // Like every block, this one passes a Class literal. Evaluating a class literal does
            // not by itself run that class's static initializers, so writing RealmCoreImpl.class
            // here runs no RealmCoreImpl code.
            CoreFactory.registerCoreClass(IRealmCore.class, RealmCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IIMLoginCore.class)) {
            // Nine of the interfaces come from im sub-packages (login, friend, message, room,
            // sysmsg, state, avroom, user, notification), and they are spread through the list
            // rather than grouped together.
            CoreFactory.registerCoreClass(IIMLoginCore.class, IMLoginCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IIMFriendCore.class)) {
            CoreFactory.registerCoreClass(IIMFriendCore.class, IMFriendCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IIMMessageCore.class)) {
            CoreFactory.registerCoreClass(IIMMessageCore.class, IMMessageCoreImpl.class);
        }
        // IUserCore and IUserDbCore are separate pairs with separate guards, so each is checked by
        // hasRegisteredCoreClass independently. The same holds for IPlayerCore and IPlayerDbCore
        // below.
        if (!CoreFactory.hasRegisteredCoreClass(IUserCore.class)) {
            CoreFactory.registerCoreClass(IUserCore.class, UserCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IUserDbCore.class)) {
            CoreFactory.registerCoreClass(IUserDbCore.class, UserDbCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IFileCore.class)) {
            CoreFactory.registerCoreClass(IFileCore.class, FileCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IIMRoomCore.class)) {
            // IIMRoomCore from im.room and IRoomCore from the room package, registered further
            // down, are separate types with separate guards and separate implementations.
            CoreFactory.registerCoreClass(IIMRoomCore.class, IMRoomCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IGiftCore.class)) {
            CoreFactory.registerCoreClass(IGiftCore.class, GiftCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IFaceCore.class)) {
            // IFaceCore, IAuctionCore and ILotteryBoxCore all come from sub-packages of room, yet
            // each is guarded on its own, so none of them depends on whether IRoomCore was passed
            // on.
            CoreFactory.registerCoreClass(IFaceCore.class, FaceCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IHomeCore.class)) {
            CoreFactory.registerCoreClass(IHomeCore.class, HomeCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(ISysMsgCore.class)) {
            CoreFactory.registerCoreClass(ISysMsgCore.class, SysMsgCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IPraiseCore.class)) {
            CoreFactory.registerCoreClass(IPraiseCore.class, PraiseCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IPlayerCore.class)) {
            CoreFactory.registerCoreClass(IPlayerCore.class, PlayerCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IPlayerDbCore.class)) {
            CoreFactory.registerCoreClass(IPlayerDbCore.class, PlayerDbCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IRoomCore.class)) {
            CoreFactory.registerCoreClass(IRoomCore.class, RoomCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IPhoneCallStateCore.class)) {
            // IPhoneCallStateCore is imported from im.state and is paired with
            // PhoneCallStateCoreImpl from that same package.
            CoreFactory.registerCoreClass(IPhoneCallStateCore.class, PhoneCallStateCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IAVRoomCore.class)) {
            CoreFactory.registerCoreClass(IAVRoomCore.class, AVRoomCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IAuctionCore.class)) {
            CoreFactory.registerCoreClass(IAuctionCore.class, AuctionCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IIMUserCore.class)) {
            // IIMUserCore from im.user is a different type from IUserCore in the user package, so
            // both blocks can reach registerCoreClass in the same run.
            CoreFactory.registerCoreClass(IIMUserCore.class, IMUserCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IOrderCore.class)) {
            CoreFactory.registerCoreClass(IOrderCore.class, OrderCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(INotificationCore.class)) {
            CoreFactory.registerCoreClass(INotificationCore.class, NotificationCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(AttentionCore.class)) {
            // AttentionCore and VersionsCore have no leading I, unlike most first arguments here.
            // This block relies only on the guard and the registration using the same literal,
            // which they do.
            CoreFactory.registerCoreClass(AttentionCore.class, AttentionCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(VersionsCore.class)) {
            CoreFactory.registerCoreClass(VersionsCore.class, VersionsCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IPayCore.class)) {
            CoreFactory.registerCoreClass(IPayCore.class, PayCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IShareCore.class)) {
            CoreFactory.registerCoreClass(IShareCore.class, ShareCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(ILinkedCore.class)) {
            CoreFactory.registerCoreClass(ILinkedCore.class, LinkedCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IWithdrawCore.class)) {
            CoreFactory.registerCoreClass(IWithdrawCore.class, WithdrawCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IBillsCore.class)) {
            CoreFactory.registerCoreClass(IBillsCore.class, BillsCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IRedPacketCore.class)) {
            CoreFactory.registerCoreClass(IRedPacketCore.class, RedPacketCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IActivityCore.class)) {
            CoreFactory.registerCoreClass(IActivityCore.class, ActivityCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(ILotteryBoxCore.class)) {
            CoreFactory.registerCoreClass(ILotteryBoxCore.class, LotteryBoxCoreImpl.class);
        }
        // Unlike every other first argument, IAppInfoCore is imported from the same framework
        // package as CoreFactory, not from xchat_core. It is paired with AppInfoImpl from the user
        // package.
        if (!CoreFactory.hasRegisteredCoreClass(IAppInfoCore.class)) {
            CoreFactory.registerCoreClass(IAppInfoCore.class, AppInfoImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IPkCore.class)) {
            // The implementation is spelled PKCoreImpl while the interface is IPkCore, so the
            // pairing comes only from this line and not from any match between the names.
            CoreFactory.registerCoreClass(IPkCore.class, PKCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IFamilyCore.class)) {
            // IFamilyCore is imported from find.family, and FamilyCoreImpl comes from that same
            // package.
            CoreFactory.registerCoreClass(IFamilyCore.class, FamilyCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IMakeFriendCore.class)) {
            CoreFactory.registerCoreClass(IMakeFriendCore.class, MakeFriendCoreImpl.class);
        }
        if (!CoreFactory.hasRegisteredCoreClass(IUnionCore.class)) {
            // IMakeFriendCore from friends is a different type from IIMFriendCore from im.friend
            // near the top, and each has its own guard.
            CoreFactory.registerCoreClass(IUnionCore.class, UnionCoreImpl.class);
        }
        if(!CoreFactory.hasRegisteredCoreClass(IDynamicCore.class)) {
            // This is the last block. registerCore returns after it with no value and gives no
            // count of how many pairs were passed on.
            CoreFactory.registerCoreClass(IDynamicCore.class, DynamicCoreImpl.class);
        }

    }
}
