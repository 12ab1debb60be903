/*
 * Tests of DynamicListFragment's paging, likes, top, delete and report, and of the picture sizes
 * that DynamicPictureAdapter sets. The static helpers show(), row(), text() and choose() are
 * reused by the other dynamic tests. The main test keeps the list and the server in step by
 * waiting on adapter counts and toasts after each tap.
 */
package com.talvevex.xyy.ui.dynamic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stub.auth.SignInStub;
import stub.server.DynamicApi;

@RunWith(RobolectricTestRunner.class)
public class DynamicListFragmentTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /** The fragment in a themed activity. */
    static AppCompatActivity show(Fragment fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        // commitNow adds the fragment at once, so its view exists when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /**
     * The list is measured and laid out at 1080 × 9000 px so that it binds view holders; without a
     * layout, findViewHolderForAdapterPosition returns null. Rows that fall below 9000 px also
     * have no holder.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 9000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the row of the action sheet shown last, or its OK button (item null); returns the rows. */
    static String choose(String item) {
        // The newest dialog is taken as the action sheet or the confirm dialog, so call this right
        // after the tap that opens it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (item == null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            return null;
        }
        Object[] items = new Object[dialog.getListView().getCount()];
        for (int i = 0; i < items.length; i++) items[i] = dialog.getListView().getAdapter().getItem(i);
        shadowOf(dialog.getListView()).performItemClick(Arrays.asList(items).indexOf(item));
        // The rows come back in Arrays.toString form, such as "[删除, 置顶]", for tests to compare.
        return Arrays.toString(items);
    }

    @Test
    public void pagesOfTwentyLikeByOneTopAndDeleteOwnReportOthers() throws Exception {
        // 21 posts: 20 by the signed-in user and the 21st by UID + 1.
        for (int i = 1; i <= 21; i++) DynamicApi.publish(rule.server, SignInStub.UID + (i == 21 ? 1 : 0), "动态" + i, null);
        DynamicListFragment fragment = DynamicListFragment.Factory.newInstance(1, SignInStub.UID, -1, true);
        show(fragment);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // The first page holds 20 posts, and onLoadMore fetches the 21st.
        ServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 20);
        fragment.onLoadMore(null);
        ServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 21);

        row(list, 0).findViewById(R.id.tv_like).performClick();
        ServerRule.idleUntil(() -> "1".equals(text(row(list, 0), R.id.tv_like)));
        Thread.sleep(600);
        row(list, 0).findViewById(R.id.tv_like).performClick();
        ServerRule.idleUntil(() -> "0".equals(text(row(list, 0), R.id.tv_like)));

        // Row 0 offers only report, so it is the other user's post, which is the newest.
        row(list, 0).findViewById(R.id.iv_more_operate).performClick();
        assertEquals("[举报]", choose("举报"));
        ServerRule.idleUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        row(list, 1).findViewById(R.id.iv_more_operate).performClick();
        // Row 1 is the user's own post, so it offers delete and top.
        assertEquals("[删除, 置顶]", choose("置顶"));
        // topped, the list reloads from page 1
        ServerRule.idleUntil(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getItemCount() == 20);
        row(list, 1).findViewById(R.id.iv_more_operate).performClick();
        choose("删除");
        choose(null);
        // After the reload to page 1 shows 20 posts, deleting one leaves 19.
        ServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 19);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // Tapping a row opens the detail screen.
        row(list, 1).performClick();
        assertEquals(DynamicDetailActivity1.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onePictureIs228DpMoreAreAThirdOfTheRow() {
        DynamicPictureAdapter adapter = new DynamicPictureAdapter();
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        adapter.setNewData(Arrays.asList(new DynamicPictureInfo("a.png")));
        // A single picture gets a fixed width of 228.
        assertEquals(228, row(list, 0).findViewById(R.id.iv_img).getLayoutParams().width);
        // With two pictures each one takes a third of the row: 320 − 20 − 24 − 12 = 264, and 264 /
        // 3 = 88.
        adapter.setNewData(Arrays.asList(new DynamicPictureInfo("a.png"), new DynamicPictureInfo("b.png")));
        // (320 px screen - 2 x 10 margin - 2 x 12 padding - 3 x 4 picture margin) / 3
        assertEquals(88, row(list, 1).findViewById(R.id.iv_img).getLayoutParams().width);
    }
}
