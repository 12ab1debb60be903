package com.pelridor.xchat_core.audio;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

/**
 * Plays one audio file at a time through the IM SDK's player, reporting to the listener.
 */
public class AudioPlayManager {

    private AudioPlayer audioPlayer;
    private String dataSource;

    public AudioPlayManager(Context context, String dataSource, OnPlayListener listener) {
        this.dataSource = dataSource;
        audioPlayer = new AudioPlayer(context, dataSource, listener);
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
        if (audioPlayer != null) {
            audioPlayer.setDataSource(dataSource);
        }
    }

    /** Plays the data source from the start; nothing without one. */
    public void play() {
        if (audioPlayer != null && !TextUtils.isEmpty(dataSource)) {
            audioPlayer.stop();
            audioPlayer.start(AudioManager.STREAM_MUSIC);
        }
    }

    public boolean isPlaying() {
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    public void stopPlay() {
        if (isPlaying()) {
            audioPlayer.stop();
        }
    }

    public void release() {
        stopPlay();
        audioPlayer = null;
    }
}
