package com.netease.nimlib.sdk.media.record;

/**
 * Stand-in for the NetEase IM SDK's audio recorder (com.netease.nimlib, a device).
 */
public class AudioRecorder {
}
