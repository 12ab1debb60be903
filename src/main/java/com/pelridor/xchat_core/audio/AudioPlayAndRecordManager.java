package com.pelridor.xchat_core.audio;

import android.content.Context;

import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;

/**
 * Records (and plays back) voice through the IM SDK's recorder.
 */
public class AudioPlayAndRecordManager {

    private static final AudioPlayAndRecordManager INSTANCE = new AudioPlayAndRecordManager();

    public static AudioPlayAndRecordManager getInstance() {
        return INSTANCE;
    }

    public AudioRecorder getAudioRecorder(Context context, IAudioRecordCallback callback) {
        return null;
    }

    public void startRecord() {
    }

    public void stopRecord(boolean cancel) {
    }

    public boolean isPlaying() {
        return false;
    }

    public void stopPlay() {
    }

    public void release() {
    }
}
