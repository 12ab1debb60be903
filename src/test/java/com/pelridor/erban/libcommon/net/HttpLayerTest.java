/*
 * Exercises the HTTP layer against the server that ServerRule starts, with an /echo route that
 * returns the parameters, the uid the server resolved, and the Content-Encoding and Cookie
 * headers. The post helper sends one request through RequestHelper and idles the main looper until
 * the callback stores a response or an exception.
 */
package com.pelridor.erban.libcommon.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelridor.erban.libcommon.net.callback.ApiCallback;
import com.pelridor.erban.libcommon.net.core.client.ApiClient;
import com.pelridor.erban.libcommon.net.request.RequestHelper;
import com.pelridor.testsupport.ServerRule;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.pelridor.xchat_framework.util.util.ResponseData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import stub.auth.SignInStub;

@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * The last outcome of post: a ResponseData, an Exception, or null while waiting.
     */
    private final AtomicReference<Object> answer = new AtomicReference<>();

    /** A test route that answers with what the request carried. */
    @Before
    public void addEchoRoute() {
        rule.server.route("/echo", request -> {
            Map<String, Object> data = new HashMap<>(request.params);
            data.put("signedInUid", request.uid);
            data.put("contentEncoding", request.headers.getFirst("Content-Encoding"));
            data.put("cookie", request.headers.getFirst("Cookie"));
            return data;
        });
    }

    private void post(String path, String key, String value) {
        // Cleared first so idleUntil waits for this request's answer, not the previous one.
        answer.set(null);
        new RequestHelper().request(UriProvider.getBaseUrl() + path, Collections.singletonMap(key, value),
                new ApiCallback.ResultListener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        answer.set(response);
                    }

                    @Override
                    public void onError(Exception e) {
                        answer.set(e);
                    }
                });
        // Fails the test if nothing arrives within 15 s.
        ServerRule.idleUntil(() -> answer.get() != null);
    }

    private static OkHttpClient build(boolean debuggable) {
        // The debuggable flag changes what build() produces, so it is set before building. The
        // test resets it to false afterwards.
        BasicConfig.INSTANCE.setDebuggable(debuggable);
        ApiClient.Builder builder = new ApiClient.Builder().setContext(RuntimeEnvironment.getApplication())
                .setBaseUrl("http://127.0.0.1/");
        builder.build();
        // Retrofit's call factory is the OkHttpClient, which exposes the timeouts and interceptors
        // to check.
        return (OkHttpClient) builder.getClient().getRetrofit().callFactory();
    }

    @Test
    public void apiClientDefaultsAndInterceptorsReachTheServer() {
        OkHttpClient client = build(false);
        assertEquals(15000, client.readTimeoutMillis());
        assertEquals(15000, client.connectTimeoutMillis());
        assertEquals(10000, client.writeTimeoutMillis());
        assertFalse(client.interceptors().stream().anyMatch(i -> i instanceof HttpLoggingInterceptor));
        assertTrue(build(true).interceptors().stream().anyMatch(i -> i instanceof HttpLoggingInterceptor));
        BasicConfig.INSTANCE.setDebuggable(false);

        post("/echo", "name", "小明");
        ResponseData first = (ResponseData) answer.get();
        assertTrue(first.isSuccess());
        assertEquals("小明", first.getData().getAsJsonObject().get("name").getAsString());
        assertEquals(SignInStub.UID, first.getData().getAsJsonObject().get("signedInUid").getAsLong());
        assertEquals("gzip", first.getData().getAsJsonObject().get("contentEncoding").getAsString());
        // The first request sends no cookie. The second must send back one beginning "sid=", which
        // the client kept from the first answer.
        assertFalse(first.getData().getAsJsonObject().has("cookie"));
        post("/echo", "name", "again");
        assertTrue(((ResponseData) answer.get()).getData().getAsJsonObject().get("cookie").getAsString().startsWith("sid="));
    }

    @Test
    public void serverErrorsComeBackAsCodeOrError() {
        ShadowLog.clear();
        // A uid parameter of "1" gets code 401 inside a normal response. It arrives through
        // onResponse, and nothing is logged under the XChatApplication tag.
        post("/echo", "uid", "1");
        ResponseData wrongUser = (ResponseData) answer.get();
        assertEquals(401, wrongUser.getCode());
        assertFalse(wrongUser.isSuccess());
        assertTrue(ShadowLog.getLogsForTag("XChatApplication").isEmpty());

        // An unknown route fails at HTTP level: onError gets an exception, and the first log line
        // under that tag is "HTTP 404" plus the full URL.
        post("/no/such", "a", "b");
        assertTrue(answer.get() instanceof Exception);
        assertEquals("HTTP 404 " + UriProvider.getBaseUrl() + "/no/such",
                ShadowLog.getLogsForTag("XChatApplication").get(0).msg);
    }
}
