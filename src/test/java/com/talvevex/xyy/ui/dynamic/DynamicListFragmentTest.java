package com.talvevex.xyy.ui.dynamic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelridor.testsupport.ServerRule;
import com.pelridor.xchat_core.find.dynamic.DynamicPictureInfo;
import com.talvevex.ky.R;
import com.talvevex.xyy.ui.dynamic.activity.DynamicDetailActivity1;
import com.talvevex.xyy.ui.dynamic.adapter.DynamicPictureAdapter;
import com.talvevex.xyy.ui.dynamic.fragment.DynamicListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stub.auth.SignInStub;
import stub.server.DynamicApi;

@RunWith(RobolectricTestRunner.class)
public class DynamicListFragmentTest {

    @Rule
    public ServerRule rule = new ServerRule();

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the action-sheet row, or the OK button of the confirmation, shown last. */
    static void choose(String item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (item == null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            assertEquals(item, dialog.getListView().getAdapter().getItem(0));
            shadowOf(dialog.getListView()).performItemClick(0);
        }
    }

    @Test
    public void pagesOfTwentyLikeDeleteAndReport() throws Exception {
        for (int i = 1; i <= 21; i++) DynamicApi.publish(rule.server, SignInStub.UID + (i == 21 ? 1 : 0), "动态" + i, null);
        DynamicListFragment fragment = DynamicListFragment.Factory.newInstance(1, SignInStub.UID, -1, true);
        DynamicFragmentTest.show(fragment);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        ServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 20);
        fragment.onLoadMore(null);
        ServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 21);

        // like and unlike another's dynamic: the count moves by one each time
        TextView like = row(list, 0).findViewById(R.id.tv_like);
        like.performClick();
        ServerRule.idleUntil(() -> "1".equals(((TextView) row(list, 0).findViewById(R.id.tv_like)).getText().toString()));
        Thread.sleep(600);
        row(list, 0).findViewById(R.id.tv_like).performClick();
        ServerRule.idleUntil(() -> "0".equals(((TextView) row(list, 0).findViewById(R.id.tv_like)).getText().toString()));

        row(list, 0).findViewById(R.id.iv_more_operate).performClick();
        choose("举报");
        ServerRule.idleUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));

        // the author deletes their own
        row(list, 1).findViewById(R.id.iv_more_operate).performClick();
        choose("删除");
        choose(null);
        ServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        row(list, 1).performClick();
        assertEquals(DynamicDetailActivity1.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ownListShowsTheToppedFirst() throws Exception {
        long first = DynamicApi.publish(rule.server, SignInStub.UID, "置顶这条", null);
        DynamicApi.publish(rule.server, SignInStub.UID, "新的", null);
        DynamicListFragment fragment = DynamicListFragment.Factory.newInstance(3, SignInStub.UID, -1, true);
        DynamicFragmentTest.show(fragment);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        ServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        row(list, 1).findViewById(R.id.iv_more_operate).performClick();
        assertEquals("置顶", ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(1));
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        ServerRule.idleUntil(() -> "置顶这条".equals(((TextView) row(list, 0).findViewById(R.id.tv_desc)).getText().toString()));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_top).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.iv_top).getVisibility());
    }

    @Test
    public void onePictureIs228DpMoreAreAThirdOfTheRow() {
        DynamicPictureAdapter adapter = new DynamicPictureAdapter();
        RecyclerView list = new RecyclerView(DynamicFragmentTest.show(new android.support.v4.app.Fragment()));
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        adapter.setNewData(Arrays.asList(new DynamicPictureInfo("a.png")));
        assertEquals(228, row(list, 0).findViewById(R.id.iv_img).getLayoutParams().width);
        adapter.setNewData(Arrays.asList(new DynamicPictureInfo("a.png"), new DynamicPictureInfo("b.png")));
        // (320 px screen - 2 x 10 margin - 2 x 12 padding - 3 x 4 picture margin) / 3
        assertEquals(88, row(list, 1).findViewById(R.id.iv_img).getLayoutParams().width);
    }
}
