package com.talvevex.xyy.ui.dynamic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelridor.testsupport.ServerRule;
import com.pelridor.xchat_core.find.IFindCoreClient;
import com.pelridor.xchat_framework.coremanager.CoreEvent;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvevex.ky.R;
import com.talvevex.xyy.ui.dynamic.activity.AddDynamicActivity1;
import com.talvevex.xyy.ui.dynamic.activity.TopicActivity;
import com.talvevex.xyy.ui.dynamic.activity.TopicDetailActivity;
import com.talvevex.xyy.ui.dynamic.fragment.DynamicFragment;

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

    private int unreadUpdates;

    @CoreEvent(coreClientClass = IFindCoreClient.class)
    public void onUpdateMsgCount() {
        unreadUpdates++;
    }

    /** The fragment shown in a themed activity, as the Find tab hosts it. */
    static AppCompatActivity show(Fragment fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void feedShowsTopicsWithAllFirstRecommendedListAndOpensScreens() throws Exception {
        DynamicApi.publish(rule.server, SignInStub.UID + 1, "第一条", null, 2);
        CoreManager.addClient(this);
        AppCompatActivity activity = show(new DynamicFragment());
        RecyclerView topics = activity.findViewById(R.id.rv_topic);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        ServerRule.idleUntil(() -> topics.getAdapter().getItemCount() == 4 && list.getAdapter().getItemCount() == 1);
        topics.measure(0, 0);
        topics.layout(0, 0, 1000, 100);
        assertEquals("全部主题", ((TextView) topics.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("交友", ((TextView) topics.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, unreadUpdates);

        topics.getChildAt(0).performClick();
        assertEquals(TopicActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        topics.getChildAt(1).performClick();
        Intent detail = nextStarted(activity);
        assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("topicId", 0));
        activity.findViewById(R.id.iv_add_dynamic).performClick();
        assertEquals(AddDynamicActivity1.class.getName(), nextStarted(activity).getComponent().getClassName());

        // pull to refresh reloads the recommended page
        DynamicApi.publish(rule.server, SignInStub.UID, "第二条", null);
        ((SmartRefreshLayout) activity.findViewById(R.id.srlRefresh)).autoRefresh();
        ServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        CoreManager.removeClient(this);
    }

    private static Intent nextStarted(AppCompatActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
