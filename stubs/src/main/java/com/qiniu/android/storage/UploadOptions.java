package com.qiniu.android.storage;

/**
 * Stand-in for the Qiniu SDK's upload options (com.qiniu.android).
 */
public class UploadOptions {
}
