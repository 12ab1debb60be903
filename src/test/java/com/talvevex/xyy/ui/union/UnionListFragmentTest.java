/*
 * Robolectric tests that host UnionListFragment in a bare AppCompatActivity against the
 * ServerRule's server. The first test checks the ranked rows, the badges of the first three
 * places, the intent a row tap sends to UnionInfoActivity and that screen's hall-master mark. The
 * second stops the server first to get the error text.
 */
package com.talvevex.xyy.ui.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelridor.testsupport.ServerRule;
import com.talvevex.ky.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.auth.SignInStub;
import stub.server.UnionApi;

@RunWith(RobolectricTestRunner.class)
public class UnionListFragmentTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private View show(UnionListFragment fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, which creates the activity, so the activity's views and
        // the fragment's views are inflated with AppTheme.
        controller.get().setTheme(R.style.AppTheme);
        controller.setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsUnionsByRankAndARowOpensTheUnion() {
        // Makes the signed-in user hall master of union 1, which the union screen checks at the
        // end.
        UnionApi.addHallMaster(rule.server, 1, SignInStub.UID);
        RecyclerView list = show(UnionListFragment.Companion.newInstance("9")).findViewById(R.id.rvList);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out yet, so the
        // wait also needs the fourth row's holder.
        ServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(3) != null);

        // most members first: 追光 (52), 星河 (36), 初见 (27), 晚风 (18)
        assertEquals("追光公会", text(list, 0, R.id.tv_name));
        assertEquals("ID:2", text(list, 0, R.id.tv_id));
        assertEquals("52人", text(list, 0, R.id.tv_member_count));
        // The first three ranks show no number but a badge drawable, checked by the resource id
        // the background was created from; the fourth shows its rank as text and has no
        // background.
        int[] badges = {R.drawable.sy_ic_union_view_rank_1, R.drawable.sy_ic_union_view_rank_2, R.drawable.sy_ic_union_view_rank_3};
        for (int i = 0; i < 3; i++) {
            assertEquals("", text(list, i, R.id.tv_sort));
            TextView sort = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_sort);
            assertEquals(badges[i], shadowOf(sort.getBackground()).getCreatedFromResId());
        }
        assertEquals("4", text(list, 3, R.id.tv_sort));
        assertNull(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_sort).getBackground());
        assertEquals("晚风公会", text(list, 3, R.id.tv_name));

        // Row 1 is the second-largest union; its tap passes the family id given to newInstance
        // ("9") and the union's own id ("1") as extras.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UnionInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("9", intent.getStringExtra("family_Id_extra"));
        assertEquals("1", intent.getStringExtra("union_Id_extra"));

        // the union screen asks the server whether the user is a hall master of union 1: yes
        UnionInfoActivity union = Robolectric.buildActivity(UnionInfoActivity.class, intent).setup().get();
        assertEquals("ID:1", ((TextView) union.findViewById(R.id.tv_union_id)).getText().toString());
        View mark = union.findViewById(R.id.tv_hall_master);
        ServerRule.idleUntil(() -> mark.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedLoadShowsTheErrorOverTheList() {
        // The server is stopped before the fragment starts, so the fragment's first load fails.
        rule.server.stop();
        View root = show(UnionListFragment.Companion.newInstance("9"));
        ServerRule.idleUntil(() -> ServerRule.shows(root, "加载失败"));
    }
}
