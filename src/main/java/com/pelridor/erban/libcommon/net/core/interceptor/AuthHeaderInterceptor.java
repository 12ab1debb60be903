/*
 * An OkHttp interceptor that asks for the ticket on every request, so signing in or out takes
 * effect on the next call without rebuilding the client.
 */
package com.pelridor.erban.libcommon.net.core.interceptor;

import android.text.TextUtils;

import com.pelridor.erban.libcommon.net.core.handler.TokenProvider;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the provider's ticket in the "ticket" header; requests go without it while signed out.
 */
public class AuthHeaderInterceptor implements Interceptor {

    public static final String HEADER_TICKET = "ticket";

    private final TokenProvider mTokenProvider;

    public AuthHeaderInterceptor(TokenProvider tokenProvider) {
        mTokenProvider = tokenProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A null provider, null ticket or empty ticket leaves the request untouched.
        String token = mTokenProvider == null ? null : mTokenProvider.getToken();
        if (!TextUtils.isEmpty(token)) {
            // header() replaces any ticket header the request already carries rather than adding a
            // second one.
            request = request.newBuilder().header(HEADER_TICKET, token).build();
        }
        return chain.proceed(request);
    }
}
