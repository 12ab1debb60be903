/*
 * Registers one observer for the IM service's custom notifications when constructed. Each
 * notification's content is parsed as JSON and broadcast to INotificationCoreClient. When its
 * first and second values equal ExploringTheMoonAttachment.FIRST and SECOND, it is also broadcast
 * to ILotteryBoxClient, carrying the data object's totalTime.
 */
package com.pelridor.xchat_core.im.notification;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.pelridor.xchat_core.im.custom.bean.ExploringTheMoonAttachment;
import com.pelridor.xchat_core.room.lotterybox.ILotteryBoxClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;

/**
 * From its creation at the app's start, observes the custom notifications the IM service pushes
 * and hands each one's content on to INotificationCoreClient; a full-energy one also goes to
 * ILotteryBoxClient.
 */
public class NotificationCoreImpl implements INotificationCore {

    public NotificationCoreImpl() {
        // Passing true registers the observer rather than unregistering it.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification notification) {
                JSONObject content = JSON.parseObject(notification.getContent());
                // This general broadcast goes out for every notification, before the lottery one.
                CoreManager.notifyClients(INotificationCoreClient.class, "onReceivedCustomNotification", content);
                // getIntValue yields 0 for an absent key, so content lacking first or second never
                // matches.
                if (content.getIntValue("first") == ExploringTheMoonAttachment.FIRST
                        && content.getIntValue("second") == ExploringTheMoonAttachment.SECOND) {
                    CoreManager.notifyClients(ILotteryBoxClient.class, "onReceiveMsgFullEnergy",
                            new ExploringTheMoonAttachment(content.getJSONObject("data").getIntValue("totalTime")));
                }
            }
        }, true);
    }
}
