package com.pelridor.testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.talvevex.xyy.XChatApplication;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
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
        startApp();
    }

    /** Signs the app in and runs its start-up pointed at the server, as a new start of the app would. */
    public void startApp() {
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

    /** Whether a view under root that shows text is on screen. */
    public static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(View::isShown);
    }

    /** A finger put on view's centre, moved dy px down and lifted, given to its window as a user's (dy 0: a tap). */
    public static void swipe(View view, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y + dy * Math.min(i, 10) / 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
