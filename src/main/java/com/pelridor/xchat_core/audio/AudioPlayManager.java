package com.pelridor.xchat_core.audio;

import android.content.Context;

import com.netease.nimlib.sdk.media.player.OnPlayListener;

/**
 * Plays an audio file through the IM SDK's player.
 */
public class AudioPlayManager {

    public AudioPlayManager(Context context, String filePath, OnPlayListener listener) {
    }

    public boolean isPlaying() {
        return false;
    }

    public void setDataSource(String filePath) {
    }

    public void play() {
    }

    public void stopPlay() {
    }

    public void release() {
    }
}
