package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Stand-in for the NetEase IM SDK's audio player (a device, not rebuilt): it plays the stand-in
 * recorder's files in silence, for as long as they last (8 bytes a millisecond), telling the
 * listener on the main thread; stop interrupts.
 */
public class AudioPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OnPlayListener listener;
    private final Runnable completion;
    private String path;
    private boolean playing;

    public AudioPlayer(Context context, String path, OnPlayListener listener) {
        this.path = path;
        this.listener = listener;
        completion = () -> {
            playing = false;
            listener.onCompletion();
        };
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    public void start(int audioStreamType) {
        File file = new File(path);
        if (!file.isFile()) {
            listener.onError("no such file " + path);
            return;
        }
        playing = true;
        listener.onPrepared();
        handler.postDelayed(completion, file.length() / 8);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        if (playing) {
            playing = false;
            handler.removeCallbacks(completion);
            listener.onInterrupt();
        }
    }
}
