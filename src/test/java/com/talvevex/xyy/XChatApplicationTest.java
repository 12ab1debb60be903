package com.talvevex.xyy;

import static org.junit.Assert.assertEquals;

import com.pelridor.testsupport.ServerRule;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.im.avroom.IAVRoomCore;
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient;
import com.pelridor.xchat_framework.coremanager.CoreEvent;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.auth.SignInStub;
import stub.server.RoomApi;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class XChatApplicationTest {

    private int answers;

    @CoreEvent(coreClientClass = IAVRoomCoreClient.class)
    public void onRespondFriendApplySuccess() {
        answers++;
    }

    @Test
    public void startUpPointsTheAppAtTheConfiguredServer() throws Exception {
        assertEquals("http://127.0.0.1:8080", UriProvider.getBaseUrl());
        StubServer server = new StubServer().start(0);
        server.addUser(SignInStub.UID, SignInStub.TICKET);
        SignInStub.signIn(RuntimeEnvironment.getApplication(), SignInStub.UID, SignInStub.TICKET);
        RoomApi.addFriendApply(server, 20002, SignInStub.UID, 5, 300);
        System.setProperty(XChatApplication.API_URL_PROPERTY, server.getBaseUrl());
        RuntimeEnvironment.getApplication().onCreate();
        System.clearProperty(XChatApplication.API_URL_PROPERTY);
        CoreManager.addClient(this);
        CoreManager.getCore(IAVRoomCore.class).respondFriendApply(5, 300, 20002, 1);
        ServerRule.idleUntil(() -> answers == 1);
        CoreManager.removeClient(this);
        server.stop();
    }
}
