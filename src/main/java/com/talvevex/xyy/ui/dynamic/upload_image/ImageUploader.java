/*
 * Uploads local files to Qiniu storage on a shared static fixed thread pool. Each task compresses
 * non-audio files, gets an upload token cached for an hour, and puts the file. On success it posts
 * an UploadImageResult carrying the remote key on the event bus. Any failure clears the pending
 * state, shuts the pool down at once and posts a failure result. initThreadPool must run before
 * the first upload; after a shutdown, the next upload builds a new pool with 10 threads.
 */
package com.talvevex.xyy.ui.dynamic.upload_image;

import android.text.TextUtils;

import com.talvevex.xyy.utils.EventUtils;
import com.netease.nim.uikit.common.util.media.BitmapUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.utils.UrlSafeBase64;
import com.pelridor.erban.libcommon.eventbus.EventBusHelper;
import com.pelridor.xchat_framework.util.util.LogUtil;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class ImageUploader {

    /**
     * Stays null until initThreadPool runs, and upload dereferences it.
     */
    private static ExecutorService executor;

    /**
     * Filled by upload and cleared only by onUploadError; uploading the same path twice adds it to
     * the list twice.
     */
    private static List<String> pendingPaths = new CopyOnWriteArrayList<>();

    /**
     * Keyed by file path, so a repeated path replaces the earlier task in this map.
     */
    private static Map<String, Runnable> pendingTasks = new ConcurrentHashMap<>();
    private static String uploadToken = "";
    /**
     * Held in seconds since the epoch, to match the comparison in getUploadToken.
     */
    private static long uploadTokenDeadline;

    public static void initThreadPool(int threadNum) {
        // Counts outside 1..100 fall back to 10, so 0 or 150 both give a 10-thread pool.
        if (threadNum <= 0 || threadNum > 100) {
            threadNum = 10;
        }
        executor = Executors.newFixedThreadPool(threadNum);
    }

    public static void upload(boolean isAudio,String filePath) {
        pendingPaths.add(filePath);
        Runnable runnable = new UploadTask(isAudio,filePath);
        pendingTasks.put(filePath, runnable);
        // Needed after onUploadError has shut the pool down, since a shut-down executor rejects
        // new work.
        if (executor.isShutdown()) {
            initThreadPool(10);
        }
        executor.execute(runnable);
    }

    private static void onUploadError(String error) {
        pendingPaths.clear();
        pendingTasks.clear();
        // shutdownNow interrupts tasks that are still running, so one failure aborts every other
        // upload in flight.
        executor.shutdownNow();
        UploadImageResult result = new UploadImageResult(false,error);
        EventUtils.post(result);
    }

    private static String getUploadToken() {
        // Reuses the cached token while the current time in seconds is before its deadline.
        if (!TextUtils.isEmpty(uploadToken) && System.currentTimeMillis() / 1000 < uploadTokenDeadline) {
            return uploadToken;
        }
        try {
            JSONObject authJson = new JSONObject();
            // The deadline lies one hour ahead: at 1,000,000 s it becomes 1,003,600 s.
            long deadline = System.currentTimeMillis() / 1000 + 3600;
            authJson.put("deadline", deadline);
            authJson.put("scope", "");
            String encodedAuthJson = UrlSafeBase64.encodeToString(authJson.toString().getBytes());
            byte[] sign = hmacSha1(encodedAuthJson, "");
            String encodedSign = UrlSafeBase64.encodeToString(sign);

            // The token is the URL-safe Base64 signature, a colon, then the URL-safe Base64 policy
            // JSON.
            uploadToken = "" + encodedSign + ":" + encodedAuthJson;
            uploadTokenDeadline = deadline;
            return uploadToken;
        } catch (Exception e) {
            // If building a new token fails, the previous value is returned as it stands.
            return uploadToken;
        }
    }

    /**
     * Computes HMAC-SHA1 over the UTF-8 bytes of value with the UTF-8 bytes of key, giving a
     * 20-byte digest.
     */
    public static byte[] hmacSha1(String value, String key)
        throws Exception {
        byte[] keyBytes = key.getBytes("UTF-8");
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);
        return mac.doFinal(value.getBytes("UTF-8"));
    }

    private static class UploadTask implements Runnable {
        private String filePath;
        /**
         * Receives upload's isAudio flag: audio files are sent without compression, and the same
         * flag is copied into the result's audio field.
         */
        private boolean skipCompress;

        UploadTask(boolean skipCompress,String filePath) {
            this.filePath = filePath;
            this.skipCompress = skipCompress;
        }

        @Override
        public void run() {
            try {
                UploadManager uploadManager = new UploadManager();
                File file =  new File(filePath);
                File compressImg = null;
                if(!skipCompress) {
                    compressImg =BitmapUtil.compressByPath(file.getPath());
                }
                File fileToUpload= skipCompress?file:compressImg;

                // The callback runs when the storage SDK finishes; the null key argument leaves
                // key naming to the service.
                uploadManager.put(fileToUpload, null, getUploadToken(), (key, info, response) -> {
                    // 响应的信息。
                    onUploadComplete(key, info, response);
                }, null);
            } catch (Exception e) {
                e.printStackTrace();
                onUploadError(e.getMessage());
            }
        }

        /**
         * Builds the success result from the response's "key" with "?imageslim" appended, so "abc"
         * becomes "abc?imageslim". A null response or a missing key throws and is sent down the
         * error path.
         */
        private void onUploadComplete(String key, ResponseInfo info, JSONObject response) {
            try {
                UploadImageResult result = new UploadImageResult();
                result.setLocalUrl(filePath);
                String remoteUrl = "" + response.getString("key") + "?imageslim";
                result.setRemoteUrl(remoteUrl);
                result.setSuccess(true);
                result.setAudio(this.skipCompress);
                LogUtil.log("remoteUrl--------"+remoteUrl);
                EventBusHelper.getInstance().post(result);
            } catch (Exception e) {
                e.printStackTrace();
                onUploadError(e.getMessage());
            }
        }
    }

}
