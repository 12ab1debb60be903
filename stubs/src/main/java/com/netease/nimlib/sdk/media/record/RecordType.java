package com.netease.nimlib.sdk.media.record;

/**
 * Stand-in for the NetEase IM SDK's recording formats (com.netease.nimlib).
 */
public enum RecordType {
    AAC, AMR
}
