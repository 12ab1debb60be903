package com.qiniu.android.http;

/** Stand-in for the Qiniu SDK's upload status (see com.qiniu.android.storage.UploadManager). */
public final class ResponseInfo {
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }
}
