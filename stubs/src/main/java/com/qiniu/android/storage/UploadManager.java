package com.qiniu.android.storage;

import java.io.File;

/**
 * Stand-in for the Qiniu SDK's uploader (com.qiniu.android): uploads a file with a token.
 */
public class UploadManager {

    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
    }
}
