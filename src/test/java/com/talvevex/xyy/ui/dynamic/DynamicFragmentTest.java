/*
 * Launches MainActivity against the stub server and checks the dynamic feed. It shows a topic
 * strip with the all-topics entry first, the recommended list, and an unread count raised by
 * another user's like. Taps on the strip and the add button start the matching activities, and
 * pull-to-refresh loads the recommended page again.
 */
package com.talvevex.xyy.ui.dynamic;

import static com.talvevex.xyy.ui.dynamic.DynamicListFragmentTest.row;
import static com.talvevex.xyy.ui.dynamic.DynamicListFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pelridor.testsupport.ServerRule;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvevex.ky.R;
import com.talvevex.xyy.MainActivity;
import com.talvevex.xyy.ui.dynamic.activity.AddDynamicActivity1;
import com.talvevex.xyy.ui.dynamic.activity.TopicActivity;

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
public class DynamicFragmentTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void feedShowsAllTopicsFirstTheRecommendedListAndTheUnreadCount() throws Exception {
        long mine = DynamicApi.publish(rule.server, SignInStub.UID, "第一条", null, 2);
        // Another user likes the signed-in user's post, which gives the one unread message shown
        // below.
        DynamicMsgActivityTest.call(rule, SignInStub.UID + 1, "/dynamic/like?like=true&dynamicId=" + mine);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        RecyclerView topics = activity.findViewById(R.id.rv_topic);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The topic strip and the list fill from separate requests, so the test waits for both
        // counts together.
        ServerRule.idleUntil(() -> topics.getAdapter().getItemCount() == 4 && list.getAdapter().getItemCount() == 1);
        assertEquals("1", text(activity.getWindow().getDecorView(), R.id.tv_msg_count));
        assertEquals("全部主题", text(row(topics, 0), R.id.tv_title));
        assertEquals("交友", text(row(topics, 1), R.id.tv_title));

        row(topics, 0).performClick();
        // The all-topics row's start is read from the application's record of started activities;
        // the topic row's start below is read from the activity's record.
        Intent all = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), all.getComponent().getClassName());
        row(topics, 1).performClick();
        // A topic row passes its id as the "topicId" extra; the first server topic has id 1.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("topicId", 0));
        activity.findViewById(R.id.iv_add_dynamic).performClick();
        assertEquals(AddDynamicActivity1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // pull to refresh reloads the recommended page
        DynamicApi.publish(rule.server, SignInStub.UID, "第二条", null);
        ((SmartRefreshLayout) activity.findViewById(R.id.srlRefresh)).autoRefresh();
        // The post published after the first load appears only when the refresh loads the page
        // again, which brings the list to 2.
        ServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        controller.destroy();
    }
}
