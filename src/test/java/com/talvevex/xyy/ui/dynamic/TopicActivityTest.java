/*
 * Publishes three dynamics tagged with topics on the ServerRule server and drives TopicActivity
 * and TopicDetailActivity under Robolectric. The first test follows a tap on the first topic row
 * into its detail screen, whose header and list must show that topic's two dynamics, and then to
 * the add button, which opens AddDynamicActivity1 carrying the topic. The second test opens
 * TopicActivity for a result through TopicActivity.Companion.start and checks that a row tap
 * finishes it with RESULT_OK and the chosen TopicBean.
 */
package com.talvevex.xyy.ui.dynamic;

import static com.talvevex.xyy.ui.dynamic.DynamicListFragmentTest.row;
import static com.talvevex.xyy.ui.dynamic.DynamicListFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelridor.testsupport.ServerRule;
import com.pelridor.xchat_core.user.bean.TopicBean;
import com.talvevex.ky.R;
import com.talvevex.xyy.ui.dynamic.activity.AddDynamicActivity1;
import com.talvevex.xyy.ui.dynamic.activity.TopicActivity;
import com.talvevex.xyy.ui.dynamic.activity.TopicDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stub.auth.SignInStub;
import stub.server.DynamicApi;

@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void topicRowOpensItsDetailWithItsDynamicsAndAddsToIt() throws Exception {
        // The trailing numbers are topic ids: topic 1 gets "一" and "二", and topic 2 gets "二" and
        // "三".
        DynamicApi.publish(rule.server, SignInStub.UID, "一", null, 1);
        DynamicApi.publish(rule.server, SignInStub.UID, "二", null, 1, 2);
        DynamicApi.publish(rule.server, SignInStub.UID, "三", null, 2);
        TopicActivity topics = Robolectric.buildActivity(TopicActivity.class).setup().get();
        RecyclerView list = topics.findViewById(R.id.rv_topic);
        // Row 0 is topic 1 and row 1 is topic 2, as the two tests assert.
        ServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("#交友#", text(row(list, 0), R.id.tv_topic_title));
        row(list, 0).performClick();
        Intent open = shadowOf(topics).getNextStartedActivity();
        // The default of 0 makes the assertion fail if the extra is missing.
        assertEquals(1, open.getIntExtra("topicId", 0));

        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
        RecyclerView dynamics = detail.findViewById(R.id.recyclerView);
        // Header count and list are waited for in one condition, so neither is asserted before its
        // own load has landed.
        ServerRule.idleUntil(() -> "2 动态".equals(text(detail.getWindow().getDecorView(), R.id.tv_topic_hot_count)) && dynamics.getAdapter().getItemCount() == 2);
        assertEquals("#交友#", text(detail.getWindow().getDecorView(), R.id.tv_topic_title));
        assertEquals("说说你想认识什么样的人", text(detail.getWindow().getDecorView(), R.id.tv_topic_content));
        // "二" was published after "一", so the list puts the newest dynamic first.
        assertEquals("二", text(row(dynamics, 0), R.id.tv_desc));
        // the back row is drawn over the header
        assertTrue(((View) detail.findViewById(R.id.iv_back).getParent()).getZ() > detail.findViewById(R.id.abl_topic_detail).getZ());

        // The add button must pass the current topic to AddDynamicActivity1 as a serializable
        // "bean" extra.
        detail.findViewById(R.id.iv_add_dynamic).performClick();
        Intent add = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddDynamicActivity1.class.getName(), add.getComponent().getClassName());
        assertEquals(1, ((TopicBean) add.getSerializableExtra("bean")).getTopicId());
    }

    @Test
    public void openedToPickATopicARowHandsItBack() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The request code must be 101 for the caller to match the result.
        TopicActivity.Companion.start(1, caller);
        ShadowActivity.IntentForResult pick = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(101, pick.requestCode);
        TopicActivity topics = Robolectric.buildActivity(TopicActivity.class, pick.intent).setup().get();
        RecyclerView list = topics.findViewById(R.id.rv_topic);
        ServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // Row 1 is topic 2, which must come back as the result.
        row(list, 1).performClick();
        assertTrue(topics.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(topics).getResultCode());
        assertEquals(2, ((TopicBean) shadowOf(topics).getResultIntent().getSerializableExtra("bean")).getTopicId());
    }
}
