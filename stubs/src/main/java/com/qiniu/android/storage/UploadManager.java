package com.qiniu.android.storage;

import android.util.Base64;

import com.pelridor.erban.libcommon.net.callback.ApiCallback;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Qiniu SDK's UploadManager (com.qiniu:qiniu-android-sdk): the served SDK refuses
 * the token the app builds and asks the vendor's own host where to upload. This one posts the
 * file (Base64, with the token and key) to the server stand-in's /upload at the app's base URL
 * through the app's API client, and hands the answer's data (e.g. {"key": ...}) to the handler on
 * the main thread; a failed upload gets a ResponseInfo with the error and a null response.
 */
public final class UploadManager {

    public void put(File file, String key, String token, UpCompletionHandler completionHandler, UploadOptions options) {
        Map<String, String> params = new HashMap<>();
        try {
            byte[] bytes = new byte[(int) file.length()];
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                in.readFully(bytes);
            }
            params.put("file", Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP));
        } catch (IOException e) {
            completionHandler.complete(key, new ResponseInfo(-3, e.toString()), null);
            return;
        }
        params.put("token", token);
        if (key != null) {
            params.put("key", key);
        }
        ApiCallback.getInstance().request(UriProvider.getBaseUrl() + "/upload", params,
                new ApiCallback.ResultListener<ServiceResult<Map<String, String>>>() {
                    @Override
                    public void onResponse(ServiceResult<Map<String, String>> response) {
                        if (response.isSuccess()) {
                            completionHandler.complete(response.getData().get("key"), new ResponseInfo(200, null),
                                    new JSONObject(response.getData()));
                        } else {
                            completionHandler.complete(key, new ResponseInfo(response.getCode(), response.getMessage()), null);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        completionHandler.complete(key, new ResponseInfo(-1, e.toString()), null);
                    }
                });
    }
}
