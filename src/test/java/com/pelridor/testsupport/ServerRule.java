package com.pelridor.testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pelridor.erban.libcommon.net.callback.ApiCallback;
import com.pelridor.erban.libcommon.net.core.client.ApiClient;
import com.pelridor.erban.libcommon.net.core.handler.ErrorHandler;
import com.pelridor.xchat_core.CoreRegisterCenter;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.config.BasicConfig;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stub.auth.SignInStub;
import stub.server.StubServer;

/**
 * Starts the server stand-in on a free port with the signed-in user, signs the app in, points
 * UriProvider at the server and wires the app's ApiClient as start-up does. Robolectric tests only.
 */
public class ServerRule extends ExternalResource {

    public StubServer server;
    /** Set to see the HTTP errors the ApiClient reports. */
    public ErrorHandler errorHandler;

    @Override
    protected void before() throws Throwable {
        server = new StubServer().start(0);
        server.addUser(SignInStub.UID, SignInStub.TICKET);
        Context context = RuntimeEnvironment.getApplication();
        BasicConfig.INSTANCE.setAppContext(context);
        SignInStub.signIn(context, SignInStub.UID, SignInStub.TICKET);
        UriProvider.init(server.getBaseUrl());
        CoreRegisterCenter.registerCore();
        ApiClient.Builder builder = new ApiClient.Builder().setContext(context).setBaseUrl(server.getBaseUrl() + "/")
                .setTokenProvider(() -> CoreManager.getCore(IAuthCore.class).getTicket())
                .setErrorHandler((code, url) -> {
                    if (errorHandler != null) errorHandler.handleError(code, url);
                });
        builder.build();
        ApiCallback.getInstance().setApiClient(builder.getClient());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (async answers arrive there); fails after 5 s. */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("no answer within 5 s");
    }
}
