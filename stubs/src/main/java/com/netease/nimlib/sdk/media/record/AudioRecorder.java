package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Stand-in for the NetEase IM SDK's audio recorder (a device, not rebuilt): it records silence.
 * Between startRecord and completeRecord it counts the time (SystemClock); completing writes that
 * long a stretch of silence (8 kHz, 8-bit, 8 bytes a millisecond) to a file in the cache folder
 * and reports it. At the maximum duration it tells the callback, which is expected to complete.
 * Callbacks arrive later, on the main thread.
 */
public class AudioRecorder {

    private final Context context;
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable maxTimeReached;
    private File file;
    private long startTime;

    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType;
        this.maxDuration = maxDuration;
        this.callback = callback;
        maxTimeReached = () -> callback.onRecordReachedMaxTime(maxDuration);
    }

    public void startRecord() {
        callback.onRecordReady();
        file = new File(context.getCacheDir(), "audio_" + System.currentTimeMillis() + recordType.fileSuffix);
        startTime = SystemClock.elapsedRealtime();
        callback.onRecordStart(file, recordType);
        handler.postDelayed(maxTimeReached, maxDuration * 1000L);
    }

    public boolean isRecording() {
        return file != null;
    }

    public void completeRecord(boolean cancel) {
        handler.removeCallbacks(maxTimeReached);
        File recorded = file;
        file = null;
        long length = Math.min(SystemClock.elapsedRealtime() - startTime, maxDuration * 1000L);
        handler.post(() -> {
            if (cancel) {
                callback.onRecordCancel();
                return;
            }
            byte[] silence = new byte[(int) length * 8];
            Arrays.fill(silence, (byte) 0x80);
            try (FileOutputStream out = new FileOutputStream(recorded)) {
                out.write(silence);
            } catch (IOException e) {
                callback.onRecordFail();
                return;
            }
            callback.onRecordSuccess(recorded, length, recordType);
        });
    }

    public void destroyAudioRecorder() {
        if (isRecording()) {
            completeRecord(true);
        }
    }
}
