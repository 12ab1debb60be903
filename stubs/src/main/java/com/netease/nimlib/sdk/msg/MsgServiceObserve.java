package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the NetEase IM SDK's message observers (com.netease.nimlib, an IM service, not
 * rebuilt): the app observes the custom notifications that the IM service pushes to the account
 * this device is signed in as; the server stand-in pushes them with push().
 */
public class MsgServiceObserve {

    private static final List<Observer<CustomNotification>> observers = new CopyOnWriteArrayList<>();

    /** The account this device is signed in to the IM service as (the sign-in stand-in sets it). */
    public static volatile String account;

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    /** The IM service pushes content to the account to (null: to every account), on the caller's thread. */
    public static void push(String to, String content) {
        if (to != null && !to.equals(account)) return;
        for (Observer<CustomNotification> observer : observers) {
            observer.onEvent(new CustomNotification(content));
        }
    }
}
