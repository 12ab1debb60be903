package com.netease.nimlib.sdk.media.player;

/**
 * Stand-in for the NetEase IM SDK's audio player listener (com.netease.nimlib, a device).
 */
public interface OnPlayListener {

    void onPrepared();

    void onCompletion();

    void onInterrupt();

    void onError(String error);

    void onPlaying(long position);
}
