/*
 * Drives DynamicMsgActivity under Robolectric against the ServerRule server, where a second user
 * comments on the signed-in user's own dynamic over plain HTTP through call. The first test checks
 * that pages hold 20 rows, that a page which comes back empty is asked for again on the next load
 * more, and that clearing the list marks messages read only up to the newest one shown. The second
 * test checks the empty view, closing from the toolbar and the network-error view. call is public
 * and static so that FindFragmentTest can post comments the same way.
 */
package com.talvevex.xyy.ui.dynamic;

import static com.talvevex.xyy.ui.dynamic.DynamicListFragmentTest.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pelridor.testsupport.ServerRule;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvevex.ky.R;
import com.talvevex.xyy.ui.dynamic.activity.DynamicMsgActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import stub.auth.SignInStub;
import stub.server.DynamicApi;

@RunWith(RobolectricTestRunner.class)
public class DynamicMsgActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /** Another user's request to the server; returns its answer. */
    public static String call(ServerRule rule, long uid, String pathAndQuery) throws Exception {
        rule.server.addUser(uid, "ticket-" + uid);
        HttpURLConnection connection = (HttpURLConnection) new URL(rule.server.getBaseUrl() + pathAndQuery).openConnection();
        connection.setRequestProperty("ticket", "ticket-" + uid);
        try (InputStream in = connection.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static boolean shows(DynamicMsgActivity activity, String text) {
        return ServerRule.shows(activity.getWindow().getDecorView(), text);
    }

    @Test
    public void pagesOfTwentyStepBackOnAnEmptyPageAndClearAllMarksRead() throws Exception {
        long id = DynamicApi.publish(rule.server, SignInStub.UID, "我的动态", null);
        // 21 comments at 20 a page put 20 rows on page 1 and one row on page 2.
        for (int i = 0; i < 21; i++) call(rule, SignInStub.UID + 1, "/dynamic/comment/add?content=c&dynamicId=" + id);
        DynamicMsgActivity activity = Robolectric.buildActivity(DynamicMsgActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        SmartRefreshLayout srl = activity.findViewById(R.id.srlRefresh);
        // The first load fills exactly one page of 20.
        ServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("评论了你", DynamicListFragmentTest.text(DynamicListFragmentTest.row(list, 0), R.id.tv_behavior));
        activity.onLoadMore(srl);
        ServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 21);
        // Page 3 has nothing yet; the sleep gives the empty answer time to arrive before the test
        // continues.
        activity.onLoadMore(srl);
        Thread.sleep(1000);
        ServerRule.idleUntil(() -> true);
        // page 3 came back empty: the next load more asks for page 3 again
        for (int i = 0; i < 20; i++) call(rule, SignInStub.UID + 1, "/dynamic/comment/add?content=c&dynamicId=" + id);
        activity.onLoadMore(srl);
        // 41 comments at 20 a page leave one row on page 3, so the count moves from 21 to 22.
        ServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 22);

        ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(2).performClick();
        choose(null);
        ServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(shows(activity, "这里空空如也~"));
        // read up to the newest shown: the 20 that came after it stay unread
        assertTrue(call(rule, SignInStub.UID, "/dynamic/msg/unreadCount").contains("\"data\":20"));
    }

    @Test
    public void emptyAndErrorViews() {
        // With no comments on the server, the first load shows the empty text.
        DynamicMsgActivity empty = Robolectric.buildActivity(DynamicMsgActivity.class).setup().get();
        ServerRule.idleUntil(() -> shows(empty, "这里空空如也~"));
        // The toolbar's first child is expected to close the screen.
        ServerRule.swipe(((ViewGroup) empty.findViewById(R.id.toolbar)).getChildAt(0), 0);
        assertTrue(empty.isFinishing());
        // With the server stopped, the next activity's load fails and shows the retry text.
        rule.server.stop();
        DynamicMsgActivity failed = Robolectric.buildActivity(DynamicMsgActivity.class).setup().get();
        ServerRule.idleUntil(() -> shows(failed, "网络异常，点击重试"));
    }
}
