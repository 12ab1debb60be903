/*
 * Runs checkFamilyHallMaster in two presenters against the rule's server. Hall 7's master is the
 * signed-in user and hall 8's is another uid. Each view is a lambda that counts callbacks.
 */
package com.pelridor.xchat_core.union;

import static org.junit.Assert.assertEquals;

import com.pelridor.testsupport.ServerRule;
import com.pelridor.xchat_core.union.presenter.ActHallDetailsPresenter;
import com.pelridor.xchat_core.union.presenter.UnionInfoPresenter;
import com.pelridor.xchat_core.union.view.IActHallDetailsView;
import com.pelridor.xchat_core.union.view.IUnionInfoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import stub.auth.SignInStub;
import stub.server.UnionApi;

@RunWith(RobolectricTestRunner.class)
public class HallMasterCheckTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void viewHearsOnlyWhenTheServerSaysHallMaster() throws Exception {
        UnionApi.addHallMaster(rule.server, 7, SignInStub.UID);
        UnionApi.addHallMaster(rule.server, 8, SignInStub.UID + 1);
        AtomicInteger unionCalls = new AtomicInteger();
        AtomicInteger hallCalls = new AtomicInteger();
        UnionInfoPresenter union = new UnionInfoPresenter();
        union.attachMvpView((IUnionInfoView) unionCalls::incrementAndGet);
        ActHallDetailsPresenter hall = new ActHallDetailsPresenter();
        hall.attachMvpView((IActHallDetailsView) hallCalls::incrementAndGet);

        hall.checkFamilyHallMaster(7);
        // The hall presenter's check on hall 7 must reach its view once.
        ServerRule.idleUntil(() -> hallCalls.get() == 1);
        union.checkFamilyHallMaster(8);
        union.checkFamilyHallMaster(9);
        union.checkFamilyHallMaster(7);
        // Of halls 8, 9 and 7, only hall 7 has the signed-in user as master, and hall 9 has no
        // master added, so one callback is expected.
        ServerRule.idleUntil(() -> unionCalls.get() == 1);
        Thread.sleep(200);
        // Waits, then drains the looper again, so a late callback for hall 8 or 9 would still be
        // counted before the assert.
        ServerRule.idleUntil(() -> true);
        assertEquals(1, unionCalls.get());
    }
}
