/*
 * Builds one configured OkHttp client and the Retrofit instance that wraps it, from settings
 * gathered by the nested Builder. Builder setters only store values, build() passes them to the
 * constructor, and getClient() returns the result, which is null until build() has run. The
 * constructor sets up logging in debuggable builds, timeouts with defaults, the interceptor chain,
 * cookies and cache from a SessionStore, the proxy rule for release builds, and optional TLS
 * settings. Retrofit is then built on that client with Gson conversion and RxJava2 call adapters.
 */
package com.pelridor.erban.libcommon.net.core.client;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelridor.erban.libcommon.net.core.handler.ErrorHandler;
import com.pelridor.erban.libcommon.net.core.handler.TokenProvider;
import com.pelridor.erban.libcommon.net.core.interceptor.AuthHeaderInterceptor;
import com.pelridor.erban.libcommon.net.core.interceptor.ErrorResponseInterceptor;
import com.pelridor.erban.libcommon.net.core.interceptor.GzipRequestInterceptor;
import com.pelridor.erban.libcommon.net.core.ssl.SslHelper;
import com.pelridor.erban.libcommon.net.core.util.DebugConfig;
import com.pelridor.erban.libcommon.utils.ProxyUtils;
import com.pelridor.xchat_framework.util.config.BasicConfig;

import java.io.InputStream;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {

    private SessionStore mSessionStore;
    private OkHttpClient.Builder mClientBuilder;
    private OkHttpClient mClient;
    private Retrofit mRetrofit;

    ApiClient(Context context, String baseUrl, okhttp3.Cache cache, int timeOutSeconds,
              int connectTimeoutSeconds, int writeTimeoutSeconds, TokenProvider tokenProvider,
              ErrorHandler errorHandler, SslHelper.SslSettings sslSettings, HostnameVerifier hostnameVerifier) {
        // The same SessionStore supplies both the cookie jar and the fallback cache, so one store
        // backs this client's cookies and cache.
        mSessionStore = new SessionStore(context);
        mClientBuilder = new OkHttpClient.Builder();
        // Logging is added before the other interceptors. OkHttp runs application interceptors in
        // the order they are added, so it sees each request before the later ones change it.
        if (BasicConfig.INSTANCE.isDebuggable()) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            mClientBuilder.addInterceptor(loggingInterceptor);
        }
        // A non-positive timeout falls back to a default: passing 0 for all three gives a read
        // timeout of 15s, a connect timeout of 15s and a write timeout of 10s.
        mClientBuilder
                .readTimeout(timeOutSeconds > 0 ? timeOutSeconds : 15, TimeUnit.SECONDS)
                .connectTimeout(connectTimeoutSeconds > 0 ? connectTimeoutSeconds : 15, TimeUnit.SECONDS)
                .writeTimeout(writeTimeoutSeconds > 0 ? writeTimeoutSeconds : 10, TimeUnit.SECONDS)
                .addInterceptor(new AuthHeaderInterceptor(tokenProvider))
                .addInterceptor(new ErrorResponseInterceptor(errorHandler))
                .addInterceptor(new GzipRequestInterceptor())
                .cookieJar(mSessionStore.getCookieJar())
                .cache(null == cache ? mSessionStore.getCache() : cache);

        // Release builds bypass any system proxy when the check requires it
        if (!BasicConfig.INSTANCE.isDebuggable()) {
            if (ProxyUtils.shouldDisableProxy()) {
                mClientBuilder.proxy(Proxy.NO_PROXY);
                Log.i("代理测试logX", "禁止使用代理");
            }
        }

        // When no certificates were given, OkHttp's default TLS socket factory and trust manager
        // stay in place.
        if (sslSettings != null) {
            mClientBuilder.sslSocketFactory(sslSettings.sslSocketFactory, sslSettings.trustManager);
        }
        if (hostnameVerifier != null) {
            mClientBuilder.hostnameVerifier(hostnameVerifier);
        }

        // The client is built before Retrofit because Retrofit takes this finished OkHttpClient.
        mClient = mClientBuilder.build();
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss") // 时间格式化
                .serializeNulls() // Gson序列化时生成null值
                .create();
        mRetrofit = new Retrofit.Builder()
                .client(mClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public static final class Builder {

        /**
         * These fields hold the values passed to the constructor in build(); a field left unset
         * goes in as null or 0.
         */
        private Context context;
        private String baseUrl;
        private int readTimeout;
        private int connectTimeout;
        private int writeTimeout;
        private TokenProvider tokenProvider;
        private ErrorHandler errorHandler;
        private okhttp3.Cache cache;
        private SslHelper.SslSettings sslSettings;
        private HostnameVerifier hostnameVerifier;

        private ApiClient client;

        /**
         * This writes the static DebugConfig flag for the whole process, while the constructor's
         * logging and proxy choices read BasicConfig instead.
         */
        public Builder setDebuggable(boolean debuggable) {
            DebugConfig.debuggable = debuggable;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setTokenProvider(TokenProvider tokenProvider) {
            this.tokenProvider = tokenProvider;
            return this;
        }

        public Builder setErrorHandler(ErrorHandler errorHandler) {
            this.errorHandler = errorHandler;
            return this;
        }

        /**
         * The SSL settings are created when this setter is called, not when build() runs.
         */
        public Builder setSslCertificates(InputStream... certificates) {
            this.sslSettings = SslHelper.createSslSettings(null, null, certificates);
            return this;
        }

        public Builder setHostnameVerifier(HostnameVerifier hostnameVerifier) {
            this.hostnameVerifier = hostnameVerifier;
            return this;
        }

        /**
         * Each call builds a new ApiClient and replaces the one held before; nothing is returned,
         * so callers read it through getClient().
         */
        public void build() {
            client = new ApiClient(context, baseUrl, cache, readTimeout, connectTimeout,
                    writeTimeout, tokenProvider, errorHandler, sslSettings, hostnameVerifier);
        }

        public ApiClient getClient() {
            return client;
        }
    }
}
