package com.pelridor.xchat_framework.http_image.result;

/**
 * The server's answer {"code":200,"message":"...","data":...} with data parsed as T.
 */
public class ServiceResult<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
