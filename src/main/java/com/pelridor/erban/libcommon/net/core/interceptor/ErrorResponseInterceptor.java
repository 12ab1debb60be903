package com.pelridor.erban.libcommon.net.core.interceptor;

import com.pelridor.erban.libcommon.net.core.handler.ErrorHandler;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Tells the error handler of responses whose HTTP status is not 2xx, then passes them on.
 */
public class ErrorResponseInterceptor implements Interceptor {

    private final ErrorHandler mErrorHandler;

    public ErrorResponseInterceptor(ErrorHandler errorHandler) {
        mErrorHandler = errorHandler;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!response.isSuccessful() && mErrorHandler != null) {
            mErrorHandler.handleError(response.code(), response.request().url().toString());
        }
        return response;
    }
}
