/*
 * Binds UnionMemberAdapter and UnionSubAdapter to fixed Gson-parsed rows, with no server data, and
 * checks what each row shows. row() lays each adapter out in its own activity. The member
 * adapter's constructor takes the union owner's uid, and the remove action appears only when that
 * owner is the signed-in 10001 and the row belongs to someone else.
 */
package com.talvevex.xyy.ui.union.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelridor.testsupport.ServerRule;
import com.pelridor.xchat_core.union.bean.MemberListBean;
import com.pelridor.xchat_core.union.bean.UnionSubListBean;
import com.talvevex.ky.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UnionRowsTest {

    /** Signs in uid 10001. */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Gson accepts this lenient JSON with bare keys and single quotes. Row 0 is the signed-in uid
     * 10001 with roleStatus 1, and row 1 is uid 10002 with roleStatus 0.
     */
    private static final String MEMBERS = "[{uid:10001,erbanNo:501,nick:'a',gender:1,roleStatus:1},"
            + "{uid:10002,erbanNo:502,nick:'b',gender:2,roleStatus:0}]";

    private static View row(RecyclerView.Adapter<?> adapter, int position) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measuring and laying out by hand makes the RecyclerView bind its rows now; without it,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each call builds a fresh adapter, because each row() call attaches its adapter to a new
     * RecyclerView.
     */
    private static UnionMemberAdapter members(String ownerId) {
        UnionMemberAdapter adapter = new UnionMemberAdapter(ownerId);
        adapter.setNewData(Arrays.asList(new Gson().fromJson(MEMBERS, MemberListBean[].class)));
        return adapter;
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void removeIsShownToTheOwnerOnOthersRowsOnly() {
        View ownRow = row(members("10001"), 0);
        View otherRow = row(members("10001"), 1);
        // Hidden labels are INVISIBLE, not GONE, so they keep their space in the row.
        assertEquals(View.INVISIBLE, visibility(ownRow, R.id.tv_remove));
        assertEquals(View.VISIBLE, visibility(otherRow, R.id.tv_remove));
        assertEquals("移出", ((TextView) otherRow.findViewById(R.id.tv_remove)).getText().toString());
        // president label for role 1 only
        assertEquals(View.VISIBLE, visibility(ownRow, R.id.tv_president));
        assertEquals(View.INVISIBLE, visibility(otherRow, R.id.tv_president));
        // The ID label shows erbanNo (502), not the uid.
        assertEquals("ID:502", ((TextView) otherRow.findViewById(R.id.tv_id)).getText().toString());

        // the signed-in user (10001) is not the owner of union 10002's: no remove anywhere
        assertEquals(View.INVISIBLE, visibility(row(members("10002"), 0), R.id.tv_remove));
        assertEquals(View.INVISIBLE, visibility(row(members("10002"), 1), R.id.tv_remove));
    }

    @Test
    public void subRowShowsTheUnion() {
        UnionSubAdapter adapter = new UnionSubAdapter();
        // familyName fills the name and familyId fills the ID: label.
        adapter.setNewData(Arrays.asList(new Gson().fromJson("[{familyId:5,familyName:'c'}]", UnionSubListBean[].class)));
        View row = row(adapter, 0);
        assertEquals("c", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("ID:5", ((TextView) row.findViewById(R.id.tv_id)).getText().toString());
    }
}
