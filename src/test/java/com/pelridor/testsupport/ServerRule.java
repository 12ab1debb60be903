package com.pelridor.testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.talvevex.xyy.XChatApplication;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stub.auth.SignInStub;
import stub.server.StubServer;

/**
 * Starts the server stand-in on a free port with the signed-in user, signs the app in and runs the
 * app's start-up pointed at the server. Robolectric tests only.
 */
public class ServerRule extends ExternalResource {

    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = new StubServer().start(0);
        server.addUser(SignInStub.UID, SignInStub.TICKET);
        Application app = RuntimeEnvironment.getApplication();
        SignInStub.signIn(app, SignInStub.UID, SignInStub.TICKET);
        System.setProperty(XChatApplication.API_URL_PROPERTY, server.getBaseUrl());
        try {
            app.onCreate();
        } finally {
            System.clearProperty(XChatApplication.API_URL_PROPERTY);
        }
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (async answers arrive there); fails after 15 s. */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("no answer within 15 s");
    }
}
