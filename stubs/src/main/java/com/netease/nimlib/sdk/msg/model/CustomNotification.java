package com.netease.nimlib.sdk.msg.model;

/**
 * Stand-in for the NetEase IM SDK's custom notification (com.netease.nimlib, an IM service): the
 * content its sender gave.
 */
public class CustomNotification {

    private final String content;

    public CustomNotification(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
