package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase IM SDK's observer (com.netease.nimlib, an IM service): told of each event.
 */
public interface Observer<T> {

    void onEvent(T event);
}
