package com.pelridor.xchat_core.audio;

import android.content.Context;

import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

/**
 * The app's one recorder (AAC, at most 60 s) and the player it plays through, over the IM SDK's.
 * Screens that play back a take here use their own AudioPlayManager, so this player is stopped
 * and released with the recorder but not started.
 */
public class AudioPlayAndRecordManager {

    /** Seconds. */
    private static final int MAX_RECORD_DURATION = 60;

    private static final AudioPlayAndRecordManager INSTANCE = new AudioPlayAndRecordManager();

    private AudioRecorder audioRecorder;
    private AudioPlayer audioPlayer;

    public static AudioPlayAndRecordManager getInstance() {
        return INSTANCE;
    }

    /** A new recorder reporting to callback; the one before it is let go. */
    public AudioRecorder getAudioRecorder(Context context, IAudioRecordCallback callback) {
        if (audioRecorder != null) {
            audioRecorder.destroyAudioRecorder();
        }
        audioRecorder = new AudioRecorder(context, RecordType.AAC, MAX_RECORD_DURATION, callback);
        return audioRecorder;
    }

    public void startRecord() {
        if (audioRecorder != null && !audioRecorder.isRecording()) {
            audioRecorder.startRecord();
        }
    }

    /** Completes the recording under way, or throws it away when cancel is true. */
    public void stopRecord(boolean cancel) {
        if (audioRecorder != null && audioRecorder.isRecording()) {
            audioRecorder.completeRecord(cancel);
        }
    }

    public boolean isPlaying() {
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    public void stopPlay() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    public void release() {
        stopPlay();
        if (audioRecorder != null) {
            audioRecorder.destroyAudioRecorder();
            audioRecorder = null;
        }
        audioPlayer = null;
    }
}
