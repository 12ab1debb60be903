package com.talvevex.xyy.ui.dynamic;

import static com.talvevex.xyy.ui.dynamic.DynamicListFragmentTest.choose;
import static com.talvevex.xyy.ui.dynamic.DynamicListFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelridor.testsupport.ServerRule;
import com.pelridor.xchat_core.find.dynamic.DynamicInfoNew;
import com.talvevex.ky.R;
import com.talvevex.xyy.ui.dynamic.activity.DynamicDetailActivity1;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.auth.SignInStub;
import stub.server.DynamicApi;

@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private DynamicDetailActivity1 open(long uid, long dynamicId, long authorUid) {
        Application app = RuntimeEnvironment.getApplication();
        rule.server.addUser(uid, "ticket-" + uid);
        SignInStub.signIn(app, uid, "ticket-" + uid);
        DynamicInfoNew bean = new Gson().fromJson("{dynamicId:" + dynamicId + ",uid:" + authorUid + ",content:'帖子'}", DynamicInfoNew.class);
        AppCompatActivity host = DynamicFragmentTest.show(new Fragment());
        DynamicDetailActivity1.Companion.start(host, dynamicId, bean);
        return Robolectric.buildActivity(DynamicDetailActivity1.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static void send(DynamicDetailActivity1 activity, String text, int count) {
        ((EditText) activity.findViewById(R.id.et_content)).setText(text);
        activity.findViewById(R.id.tv_send).performClick();
        ServerRule.idleUntil(() -> ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == count);
    }

    private static String[] menu(RecyclerView comments, int position) {
        row(comments, position).performLongClick();
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        String[] items = new String[sheet.getListView().getCount()];
        for (int i = 0; i < items.length; i++) items[i] = (String) sheet.getListView().getAdapter().getItem(i);
        return items;
    }

    @Test
    public void commentsFollowWhoMayDeleteAndLikeMovesByOne() throws Exception {
        long author = SignInStub.UID + 1;
        long id = DynamicApi.publish(rule.server, author, "帖子", null);
        send(open(author, id, author), "作者的评论", 1);
        send(open(author + 2, id, author), "路人的评论", 2);
        DynamicDetailActivity1 activity = open(SignInStub.UID, id, author);
        RecyclerView comments = activity.findViewById(R.id.recycler_view);
        ServerRule.idleUntil(() -> comments.getAdapter().getItemCount() == 2);
        send(activity, "我的评论", 3);
        assertEquals("共3条评论", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());

        // the post author's comment offers delete and report; the server refuses my delete
        assertEquals("[删除, 举报]", java.util.Arrays.toString(menu(comments, 0)));
        choose("删除");
        choose(null);
        ServerRule.idleUntil(() -> "不能删除别人的评论".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[举报]", java.util.Arrays.toString(menu(comments, 1)));
        assertEquals("[删除]", java.util.Arrays.toString(menu(comments, 2)));
        choose("删除");
        choose(null);
        ServerRule.idleUntil(() -> comments.getAdapter().getItemCount() == 2);

        TextView like = activity.findViewById(R.id.tv_like);
        like.performClick();
        ServerRule.idleUntil(() -> "1".equals(like.getText().toString()));
        Thread.sleep(600);
        like.performClick();
        ServerRule.idleUntil(() -> "0".equals(like.getText().toString()));

        activity.findViewById(R.id.iv_more_operate).performClick();
        choose("举报");
        ServerRule.idleUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void authorDeletesThePostAndTheScreenCloses() throws Exception {
        long id = DynamicApi.publish(rule.server, SignInStub.UID, "帖子", null);
        DynamicDetailActivity1 activity = open(SignInStub.UID, id, SignInStub.UID);
        activity.findViewById(R.id.iv_more_operate).performClick();
        choose("删除");
        choose(null);
        ServerRule.idleUntil(activity::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
