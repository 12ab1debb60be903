/*
 * Exposes code, message and data through getters only, with no setters; isSuccess holds only for
 * code exactly 200, so 201 counts as a failure.
 */
package com.pelridor.xchat_framework.util.util;

import com.google.gson.JsonElement;

/**
 * The server's answer {"code":200,"message":"...","data":...} with data left as JSON.
 */
public class ResponseData {

    private int code;
    private String message;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
