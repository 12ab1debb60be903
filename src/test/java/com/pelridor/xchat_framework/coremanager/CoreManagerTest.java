/*
 * Checks CoreManager: registered core interfaces map to one shared implementation each. A
 * notification names a client interface and a method name, and is delivered to added clients'
 * @CoreEvent methods tagged with that interface. Each call records whether it ran on the main
 * looper.
 */
package com.pelridor.xchat_framework.coremanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelridor.xchat_core.CoreRegisterCenter;
import com.pelridor.xchat_core.auth.AuthCoreImpl;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.dynamic.IDynamicCore;
import com.pelridor.xchat_core.user.AppInfoImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreManagerTest {

    interface IRefreshClient {
    }

    interface IOtherClient {
    }

    static class Client {
        final List<String> calls = new ArrayList<>();

        /**
         * Private, yet still reached by notifyClients.
         */
        @CoreEvent(coreClientClass = IRefreshClient.class)
        private void onRefresh(String what) {
            calls.add(what + "@" + (Looper.myLooper() == Looper.getMainLooper()));
        }

        @CoreEvent(coreClientClass = IOtherClient.class)
        public void onOther(String what) {
            calls.add("other");
        }
    }

    @Test
    public void registeredCoresAreHandedOutAndClientsNotified() throws Exception {
        // An interface that is never registered gives null.
        assertNull(CoreManager.getCore(Runnable.class));
        CoreRegisterCenter.registerCore();
        assertTrue(CoreFactory.hasRegisteredCoreClass(IDynamicCore.class));
        assertTrue(CoreManager.getCore(IAuthCore.class) instanceof AuthCoreImpl);
        // Repeated lookups return the same instance.
        assertSame(CoreManager.getCore(IAuthCore.class), CoreManager.getCore(IAuthCore.class));
        assertTrue(CoreManager.getCore(IAppInfoCore.class) instanceof AppInfoImpl);

        Client client = new Client();
        CoreManager.addClient(client);
        CoreManager.notifyClients(IRefreshClient.class, "onRefresh", "a");
        // onOther is tagged with IOtherClient, so a notification for IRefreshClient by that name
        // records nothing.
        CoreManager.notifyClients(IRefreshClient.class, "onOther", "b");
        Thread background = new Thread(() -> CoreManager.notifyClients(IRefreshClient.class, "onRefresh", "c"));
        background.start();
        // The notification from a background thread is delivered on the main looper, as c@true
        // shows, so the looper is idled before checking. After removeClient, d is not recorded.
        background.join();
        shadowOf(Looper.getMainLooper()).idle();
        CoreManager.removeClient(client);
        CoreManager.notifyClients(IRefreshClient.class, "onRefresh", "d");
        assertEquals("[a@true, c@true]", client.calls.toString());
    }
}
