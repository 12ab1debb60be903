/*
 * Tests of BestFriendApplyDialog built from a FriendApplyBean: accepting an apply the server
 * knows, a refused answer, and a dialog given no data. activity() is public and static because the
 * other dialog tests in this package use it as their host.
 */
package com.talvevex.xyy.room.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.pelridor.testsupport.ServerRule;
import com.pelridor.xchat_core.room.bean.FriendApplyBean;
import com.talvevex.ky.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.auth.SignInStub;
import stub.server.RoomApi;

@RunWith(RobolectricTestRunner.class)
public class BestFriendApplyDialogTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * The theme is set before setup(), because setup() runs onCreate and the dialogs' layouts need
     * the AppCompat theme.
     */
    public static AppCompatActivity activity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    private BestFriendApplyDialog show(BestFriendApplyDialog dialog) {
        // Idling the main looper runs the show transaction, so getDialog() is usable when this
        // returns.
        dialog.show(activity().getSupportFragmentManager(), "apply");
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void acceptMakesBestFriendsAndCloses() {
        // The apply is registered on the server so that accepting it succeeds;
        // failedAnswerToastsAndCloses skips this, so its answer is refused.
        RoomApi.addFriendApply(rule.server, 20002, SignInStub.UID, 5, 300);
        BestFriendApplyDialog dialog = show(BestFriendApplyDialog.Factory.create(new FriendApplyBean(20002, "Ann", 5, "玫瑰", 300)));
        TextView content = dialog.getDialog().findViewById(R.id.tv_content);
        // The text joins the sender's name, a fixed sentence and the gift name.
        assertEquals("Ann赠送你玫瑰，你要和他成为挚友吗？", content.getText().toString());
        Spanned text = (Spanned) content.getText();
        // The first colour span ends at 3, the length of the sender's name, so only the name is
        // coloured.
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(3, text.getSpanEnd(span));
        assertEquals("接收", ((TextView) dialog.getDialog().findViewById(R.id.tv_submit)).getText().toString());

        dialog.getDialog().findViewById(R.id.tv_submit).performClick();
        // The dialog closes only after the server has answered, so the test waits on the looper
        // instead of asserting at once.
        ServerRule.idleUntil(() -> !dialog.isAdded());
        assertTrue(RoomApi.areBestFriends(rule.server, 20002, SignInStub.UID));
    }

    @Test
    public void failedAnswerToastsAndCloses() {
        // No apply exists on the server, so the cancel answer fails; the dialog shows the server's
        // message as a toast and still closes.
        BestFriendApplyDialog dialog = show(BestFriendApplyDialog.Factory.create(new FriendApplyBean(20002, "Ann", 5, "玫瑰", 300)));
        dialog.getDialog().findViewById(R.id.tv_cancel).performClick();
        ServerRule.idleUntil(() -> !dialog.isAdded());
        assertEquals("挚友申请已失效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noDataCloses() {
        // A dialog made without the factory has no apply data and dismisses itself as soon as it
        // is shown.
        assertFalse(show(new BestFriendApplyDialog()).isAdded());
    }
}
