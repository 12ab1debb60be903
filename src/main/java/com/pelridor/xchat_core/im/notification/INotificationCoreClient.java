package com.pelridor.xchat_core.im.notification;

import com.alibaba.fastjson.JSONObject;

/**
 * Custom notifications the IM service pushes, handed on with
 * CoreManager.notifyClients(INotificationCoreClient.class, "onReceivedCustomNotification", attachment).
 */
public interface INotificationCoreClient {

    void onReceivedCustomNotification(JSONObject attachment);
}
