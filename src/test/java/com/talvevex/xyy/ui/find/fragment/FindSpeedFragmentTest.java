/*
 * Robolectric tests that open the app's launcher, turn its pager to the second page and check the
 * FindSpeedFragment list against users seeded on the ServerRule's server. openNewUsers builds the
 * activity and finds the page among the child fragments. Each test then waits with
 * ServerRule.idleUntil, because rows and toasts appear only after the fragment's load finishes.
 * The second test swaps the sign-in ticket between pulls to go through the failure, empty and
 * filled cases in turn.
 */
package com.talvevex.xyy.ui.find.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelridor.testsupport.ServerRule;
import com.talvevex.ky.R;
import com.talvevex.xyy.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.auth.SignInStub;
import stub.server.FindApi;

@RunWith(RobolectricTestRunner.class)
public class FindSpeedFragmentTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // controller is set only inside openNewUsers, so every test must call it before it ends,
        // or this line throws a NullPointerException.
        controller.destroy();
    }

    /** The launcher's Find tab turned to "迎萌新". */
    private View openNewUsers() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // The pager's pages are child fragments of the fragment in the content frame; the
        // FindSpeedFragment among them owns srlRefresh, whose subtree holds the list and takes the
        // pull gestures.
        for (Fragment page : activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getChildFragmentManager().getFragments()) {
            if (page instanceof FindSpeedFragment) return page.getView().findViewById(R.id.srlRefresh);
        }
        throw new AssertionError("no new-users page");
    }

    @Test
    public void newUsersShowByGenderChatOpensSessionAndRowOpensRecharge() {
        // The first number is the one the chat toast names, the second is shown after ID:, and the
        // last (1 or 2) picks which description the row shows, as the assertions below check.
        FindApi.addUser(rule.server, 20001, 6001, "小明", "", 1);
        FindApi.addUser(rule.server, 20002, 6002, "小红", "", 2);
        RecyclerView list = openNewUsers().findViewById(R.id.recyclerView);
        ServerRule.idleUntil(() -> list.getChildCount() == 2);

        // Row 0 is the user added last, so the list puts the newest user first.
        View newest = list.getChildAt(0);
        assertEquals("小红", text(newest, R.id.tv_name));
        assertEquals("ID:6002", text(newest, R.id.tv_user_id));
        assertEquals("萌萌的宝贝小兔来啦~", text(newest, R.id.tv_desc));
        assertEquals("帅气的萌萌小兔来啦~", text(list.getChildAt(1), R.id.tv_desc));

        newest.findViewById(R.id.iv_chat).performClick();
        // The toast names 20002, the first addUser number, not the displayed 6002.
        assertEquals("P2P session with 20002", ShadowToast.getTextOfLatestToast());
        newest.performClick();
        assertEquals("充值暂不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoadsHideTheLoadingToastOffLineAndLaterPullsGetEmptyThenRows() {
        Context context = RuntimeEnvironment.getApplication();
        // With the ticket "expired" and no active network the first load fails, and the check
        // below proves the loading text is no longer shown.
        SignInStub.signIn(context, SignInStub.UID, "expired");
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View refresh = openNewUsers();
        ServerRule.idleUntil(() -> "网络异常，请检查网络设置!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ServerRule.shows(refresh, "加载中..."));

        // Only the ticket changes here; the network info stays null, yet the next pulls still
        // reach the server.
        SignInStub.signIn(context, SignInStub.UID, SignInStub.TICKET);
        ServerRule.swipe(refresh, refresh.getHeight() / 2f);
        ServerRule.idleUntil(() -> "暂无任何数据哦!".equals(ShadowToast.getTextOfLatestToast()));
        FindApi.addUser(rule.server, 20001, 6001, "小明", "", 1);
        ServerRule.swipe(refresh, refresh.getHeight() / 2f);
        RecyclerView list = refresh.findViewById(R.id.recyclerView);
        ServerRule.idleUntil(() -> list.getChildCount() == 1);

        // The ticket expires again after rows are shown, so the following pulls check that one
        // failed refresh does not stop the next one from filling in both users.
        SignInStub.signIn(context, SignInStub.UID, "expired");
        ServerRule.swipe(refresh, refresh.getHeight() / 2f);
        ServerRule.idleUntil(() -> "网络异常，请检查网络设置!".equals(ShadowToast.getTextOfLatestToast()));
        SignInStub.signIn(context, SignInStub.UID, SignInStub.TICKET);
        FindApi.addUser(rule.server, 20002, 6002, "小红", "", 2);
        ServerRule.swipe(refresh, refresh.getHeight() / 2f);
        ServerRule.idleUntil(() -> list.getChildCount() == 2);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
