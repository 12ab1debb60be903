package com.qiniu.android.http;

/**
 * Stand-in for the Qiniu SDK's upload answer (com.qiniu.android).
 */
public class ResponseInfo {
}
