package com.pelridor.erban.libcommon.net.core.handler;

/**
 * Told of every HTTP response whose status is not 2xx.
 */
public interface ErrorHandler {
    void handleError(int code, String url);
}
