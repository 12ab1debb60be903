/*
 * Starts the app from its launcher intent, which must open MainActivity with FindFragment as its
 * content, and checks the Find screen's tabs, ring and unread badge. The badge starts from the
 * server's unread count and then follows custom notifications sent through CoreManager to
 * INotificationCoreClient. The count is stored on FindFragment.Companion and shared across
 * instances, so the test sets it explicitly. The ring opens DynamicMsgActivity and clears the
 * badge. Every test calls start, because tearDown destroys the controller that start sets.
 */
package com.talvevex.xyy.ui.find.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelridor.testsupport.ServerRule;
import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.im.notification.INotificationCoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.talvevex.ky.R;
import com.talvevex.xyy.MainActivity;
import com.talvevex.xyy.ui.dynamic.DynamicMsgActivityTest;
import com.talvevex.xyy.ui.dynamic.activity.DynamicMsgActivity;
import com.talvevex.xyy.ui.widget.magicindicator.MagicIndicator;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.auth.SignInStub;
import stub.server.DynamicApi;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Set by start and destroyed by tearDown after each test.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @After
    public void tearDown() {
        controller.destroy();
    }

    private View start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher intent must point at MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof FindFragment);
        // Returns the window's root view, from which the tabs, ring and badge are looked up.
        return activity.findViewById(R.id.viewPager).getRootView();
    }

    @Test
    public void launcherShowsTheThreePagesWithTheRingOnTheFirstOnly() {
        View root = start();
        // The navigator's first child holds the tab title views, in page order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ((MagicIndicator) root.findViewById(R.id.indicator)).getNavigator()).getChildAt(0);
        assertEquals("动态圈", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("迎萌新", ((TextView) tabs.getChildAt(1)).getText().toString());
        View ring = root.findViewById(R.id.fl_dynamic_ring);
        assertEquals(View.VISIBLE, ring.getVisibility());

        // The third tab loads the sign-in web page and hides the ring, which shows only on the
        // first page.
        tabs.getChildAt(2).performClick();
        ViewPager pager = root.findViewById(R.id.viewPager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, ring.getVisibility());
        WebView page = (WebView) activity.getSupportFragmentManager().findFragmentById(android.R.id.content)
                .getChildFragmentManager().getFragments().get(2).getView();
        assertEquals(WebUrl.getActivitySignIn(), shadowOf(page).getLastLoadedUrl());

        tabs.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, ring.getVisibility());
    }

    @Test
    public void onlyDynamicNotificationsRaiseTheBadgeUpTo99AndTheRingOpensMessages() throws Exception {
        // Reset because the count outlives the fragment and would carry over from other tests.
        FindFragment.Companion.setMsgCount(0);
        long id = DynamicApi.publish(rule.server, SignInStub.UID, "我的动态", null);
        // One comment makes the server's unread count 1.
        comment(id);
        View root = start();
        TextView badge = root.findViewById(R.id.tv_msg_count);
        // the server's unread count at start
        ServerRule.idleUntil(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        // These attachments and an empty one leave the badge at 1.
        notifyFind(38, 1);
        notifyFind(1, 38);
        CoreManager.notifyClients(INotificationCoreClient.class, "onReceivedCustomNotification", new JSONObject());
        assertEquals("1", badge.getText().toString());

        // another user's comments on the signed-in user's dynamic come pushed through the IM service
        FindFragment.Companion.setMsgCount(120);
        comment(id);
        assertEquals("99", badge.getText().toString());

        // The ring opens the messages screen and hides the badge; the next comment shows 1, so the
        // count starts again from zero.
        root.findViewById(R.id.iv_dynamic_ring).performClick();
        assertEquals(DynamicMsgActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, badge.getVisibility());
        comment(id);
        assertEquals("1", badge.getText().toString());
    }

    private void comment(long dynamicId) throws Exception {
        // Comments as the second user, then idles so the pushed notification is handled.
        DynamicMsgActivityTest.call(rule, SignInStub.UID + 1, "/dynamic/comment/add?content=c&dynamicId=" + dynamicId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void notifyFind(int first, int second) {
        JSONObject attachment = new JSONObject();
        attachment.put("first", first);
        attachment.put("second", second);
        CoreManager.notifyClients(INotificationCoreClient.class, "onReceivedCustomNotification", attachment);
    }
}
