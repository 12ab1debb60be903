package com.netease.nimlib.sdk.media.record;

/** Stand-in for the NetEase IM SDK's recording formats (see AudioRecorder). */
public enum RecordType {
    AAC(".aac");

    final String fileSuffix;

    RecordType(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }
}
