/*
 * Tests of the PK-history form of NewListDataDialog. It lists only the PKs that include the
 * signed-in user, newest first, with each row's names, votes and result, and it closes with a
 * toast when loading fails.
 */
package com.talvevex.xyy.room.widget.dialog;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelridor.testsupport.ServerRule;
import com.talvevex.ky.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.auth.SignInStub;
import stub.server.RoomApi;

@RunWith(RobolectricTestRunner.class)
public class NewListDataDialogTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private NewListDataDialog show() {
        NewListDataDialog dialog = NewListDataDialog.Factory.createPkHistory();
        dialog.showDialog(BestFriendApplyDialogTest.activity().getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheUsersPastPksNewestFirst() {
        // Each Pk holds two users with their names and votes, then a value that orders rows: 2000
        // is listed before 1000. The third PK does not include the signed-in user, so only two
        // rows appear.
        RoomApi.addPk(rule.server, new RoomApi.Pk(SignInStub.UID, "Me", 3, 20002, "Ann", 5, 1000));
        RoomApi.addPk(rule.server, new RoomApi.Pk(20003, "Bob", 4, SignInStub.UID, "Me", 4, 2000));
        RoomApi.addPk(rule.server, new RoomApi.Pk(20003, "Bob", 1, 20002, "Ann", 2, 3000));
        NewListDataDialog dialog = show();
        assertEquals("记录", ((TextView) dialog.getDialog().findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = dialog.getDialog().findViewById(R.id.rv_pk_history);
        // The rows arrive after the server reply, so the test waits for exactly two children.
        ServerRule.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("Bob VS Me", text(list.getChildAt(0), R.id.tv_pk_users));
        // Equal votes, 4 to 4, show the draw text instead of a winner.
        assertEquals("平局", text(list.getChildAt(0), R.id.tv_pk_result));
        assertEquals("3 : 5", text(list.getChildAt(1), R.id.tv_pk_votes));
        // With 3 to 5 votes, the second user is named as the winner.
        assertEquals("Ann 胜", text(list.getChildAt(1), R.id.tv_pk_result));
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void failedLoadToastsAndCloses() {
        // Signing in with a ticket the server does not know makes the list request fail.
        SignInStub.signIn(RuntimeEnvironment.getApplication(), SignInStub.UID, "expired");
        NewListDataDialog dialog = show();
        ServerRule.idleUntil(() -> !dialog.isAdded());
        // The toast shows the server's error message as it is.
        assertEquals("not signed in", ShadowToast.getTextOfLatestToast());
    }
}
