/*
 * Robolectric tests of ProtectCarrotDialog, plus static helpers that ProtectCarrotDialog2Test
 * reuses. show() attaches a DialogFragment and waitFor() advances the main looper until a
 * condition holds. child() waits for the newest fragment of a manager to have the wanted type and
 * a view, lines() reads a list dialog's rows, and enter() fills the custom-count input dialog.
 * Each test first puts a wallet on the stub server, then taps the dialog's views and checks the
 * numbers it derives from the server's replies.
 */
package com.talvevex.xyy.room.game.carrot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelridor.erban.libcommon.base.AbstractMvpPresenter;
import com.pelridor.erban.libcommon.base.IMvpBaseView;
import com.pelridor.testsupport.ServerRule;
import com.pelridor.xchat_core.gift.EggGiftInfo;
import com.talvevex.ky.R;
import com.talvevex.xyy.base.activity.BaseMvpActivity;
import com.talvevex.xyy.room.game.carrot.adapter.ProtectCarrotAwardAdapter;
import com.talvevex.xyy.ui.web.WebDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.auth.SignInStub;
import stub.server.LotteryApi;

@RunWith(RobolectricTestRunner.class)
public class ProtectCarrotDialogTest {

    /** The dialogs' host: the custom count's input dialog needs a BaseMvpActivity. */
    public static class Host extends BaseMvpActivity<IMvpBaseView, AbstractMvpPresenter<IMvpBaseView>> implements IMvpBaseView {
    }

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * The theme is set before setup(), because setup() runs onCreate, which inflates views that
     * need the AppCompat theme.
     */
    static Host host() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    /**
     * The fragment is shown with a null tag; callers find it by type through child() or keep the
     * reference themselves.
     */
    static View show(Host host, DialogFragment dialog) {
        dialog.show(host.getSupportFragmentManager(), null);
        // show() commits asynchronously, so the view only exists after the looper has run the
        // transaction.
        waitFor(() -> dialog.getView() != null);
        return dialog.getView();
    }

    /** Runs the main looper, its clock going on (animations, delayed messages), until cond holds. */
    static void waitFor(BooleanSupplier cond) {
        // 1500 rounds of 100 ms give up to 150 s of looper time. Each round also sleeps 10 ms of
        // real time so that background threads serving stub-server calls can post their replies.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The condition is checked only after an idle step, so even a condition that already
            // holds costs one 100 ms advance of the clock.
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Adds up the count of every prize row; for example, rows of 4 and 6 give 10.
     */
    static int drawn(View root) {
        int sum = 0;
        for (EggGiftInfo gift : ((ProtectCarrotAwardAdapter) ((RecyclerView) root.findViewById(R.id.rv_gift)).getAdapter()).getData()) {
            sum += gift.getGiftNum();
        }
        return sum;
    }

    /**
     * Only the last fragment in the manager's list is checked. If another fragment is added after
     * the wanted one, this waits until waitFor fails.
     */
    static <T extends Fragment> T child(FragmentManager manager, Class<T> type) {
        waitFor(() -> !manager.getFragments().isEmpty() && type.isInstance(manager.getFragments().get(manager.getFragments().size() - 1))
                && manager.getFragments().get(manager.getFragments().size() - 1).getView() != null);
        return type.cast(manager.getFragments().get(manager.getFragments().size() - 1));
    }

    /**
     * The list's adapter is set only when the dialog's data has loaded, so the helper waits for
     * it. Each item's toString is followed by a newline, which is why expected strings end in
     * "\n".
     */
    static String lines(Fragment list) {
        ListView lines = list.getView().findViewById(R.id.lv_lines);
        waitFor(() -> lines.getAdapter() != null);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < lines.getAdapter().getCount(); i++) all.append(lines.getAdapter().getItem(i)).append('\n');
        return all.toString();
    }

    /**
     * The custom-count input dialog is opened on the activity's fragment manager, not on the
     * carrot dialog's child manager. The count is typed as given, so an empty string reaches the
     * dialog's own check.
     */
    static void enter(Host host, String count) {
        View input = child(host.getSupportFragmentManager(), com.talvevex.xyy.ui.widget.dialog.GiftInputDialog.class).getView();
        ((EditText) input.findViewById(R.id.et_number)).setText(count);
        input.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void drawShowsPrizesAfterTheRocketAndTakesWands() {
        // 12 wands and 100 coins; the coins show with two decimals as "100.00".
        LotteryApi.setWallet(rule.server, SignInStub.UID, 12, 100);
        View root = show(host(), ProtectCarrotDialog.Companion.create());
        waitFor(() -> text(root, R.id.tv_magic_wand_num).equals("12"));
        assertEquals("金币 100.00", text(root, R.id.tv_carrot_num));

        // Drawing 10 leaves 12 − 10 = 2 wands, and the prize list holds 10 prizes in total.
        root.findViewById(R.id.rb_num_10).performClick();
        waitFor(() -> root.findViewById(R.id.rv_gift).getVisibility() == View.VISIBLE);
        assertEquals(10, drawn(root));
        waitFor(() -> text(root, R.id.tv_magic_wand_num).equals("2"));
        // 10 of the mode's 100 draws that fill its energy
        assertEquals(10, ((ProgressBar) root.findViewById(R.id.progressBar)).getProgress());
        // The percentage text follows the bar: 10 draws give "10%".
        assertEquals("10%", text(root, R.id.tv_progress));

        // either tab hides the prizes and marks itself
        root.findViewById(R.id.llt_advanced).performClick();
        // The prize list is hidden, not removed.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.rv_gift).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.view_advanced_line).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.view_normal_line).getVisibility());
        root.findViewById(R.id.llt_normal).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.view_normal_line).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.view_advanced_line).getVisibility());
    }

    @Test
    public void refusedDrawAndEmptyCustomCountToastAndLetTheNextTapDraw() {
        Host host = host();
        // 5 wands: a draw of 10 is refused, and a custom draw of 3 leaves 5 − 3 = 2.
        LotteryApi.setWallet(rule.server, SignInStub.UID, 5, 0);
        View root = show(host, ProtectCarrotDialog.Companion.create());
        root.findViewById(R.id.rb_num_10).performClick();
        waitFor(() -> "魔法棒不足".equals(ShadowToast.getTextOfLatestToast()));

        root.findViewById(R.id.rb_num_custom).performClick();
        // An empty count is refused on the client with its own toast and does not start a draw.
        enter(host, "");
        waitFor(() -> "请输入自定义次数".equals(ShadowToast.getTextOfLatestToast()));

        // After two refusals, the custom button still opens the input and draws, so neither
        // refusal leaves the dialog stuck.
        root.findViewById(R.id.rb_num_custom).performClick();
        enter(host, "3");
        waitFor(() -> text(root, R.id.tv_magic_wand_num).equals("2") && root.findViewById(R.id.rv_gift).getVisibility() == View.VISIBLE);
        assertEquals(3, drawn(root));
        // The custom button takes the entered count as its label.
        assertEquals("3", text(root, R.id.rb_num_custom));
    }

    @Test
    public void drawsThatFillTheEnergyCountDownEachSecondThenShowTheRateAgain() {
        // 150 draws pass the 100 draws that fill the energy, so the bar is at 100 and a 180 s
        // countdown starts.
        LotteryApi.setWallet(rule.server, SignInStub.UID, 150, 0);
        Host host = host();
        View root = show(host, ProtectCarrotDialog.Companion.create());
        root.findViewById(R.id.rb_num_custom).performClick();
        enter(host, "150");
        waitFor(() -> text(root, R.id.tv_progress).equals("180s"));
        assertEquals(100, ((ProgressBar) root.findViewById(R.id.progressBar)).getProgress());
        // One second of looper time moves the countdown by one step, from 180 to 179, because it
        // ticks with delayed messages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("179s", text(root, R.id.tv_progress));
        // 179 more seconds make 180 in all, which ends the countdown.
        for (int i = 0; i < 179; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the energy (150 %) shows capped
        assertEquals("100%", text(root, R.id.tv_progress));
        // After the countdown the text goes back to a percentage but stays INVISIBLE.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.tv_progress).getVisibility());
    }

    @Test
    public void openedDialogsShowWhatTheServerComputes() {
        // 1 wand and 100 coins. One draw uses the wand. Buying 6 wands would cost 6 × 20 = 120 >
        // 100 coins and is refused; 4 cost 80, which leaves 0 + 4 = 4 wands and 20.00 coins.
        LotteryApi.setWallet(rule.server, SignInStub.UID, 1, 100);
        ProtectCarrotDialog dialog = ProtectCarrotDialog.Companion.create();
        View root = show(host(), dialog);
        // The ranking, record, prize-pool, buy and more dialogs are opened on the dialog's child
        // fragment manager.
        FragmentManager children = dialog.getChildFragmentManager();
        root.findViewById(R.id.rb_num_1).performClick();
        waitFor(() -> root.findViewById(R.id.rv_gift).getVisibility() == View.VISIBLE);

        root.findViewById(R.id.iv_ranking).performClick();
        // One draw by the signed-in user gives one ranking line, which uses a full-width space
        // before the count.
        assertEquals("ID " + SignInStub.UID + "　1次\n", lines(child(children, RankingDialog.class)));
        root.findViewById(R.id.iv_record).performClick();
        assertTrue(lines(child(children, RecordDialog.class)).endsWith(" ×1\n"));
        root.findViewById(R.id.tv_prize_pool).performClick();
        // The prize pool lists exactly the three entries the server returns, each as name and coin
        // price.
        assertEquals("爱心　10金币\n告白气球　188金币\n心动戒指　1314金币\n", lines(child(children, PrizePoolDialog.class)));

        root.findViewById(R.id.iv_buy).performClick();
        View buy = child(children, BuyDialog.class).getView();
        ((EditText) buy.findViewById(R.id.et_number)).setText("6");
        buy.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) buy.findViewById(R.id.et_number)).setText("4");
        buy.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> text(root, R.id.tv_magic_wand_num).equals("4") && text(root, R.id.tv_carrot_num).equals("金币 20.00"));

        root.findViewById(R.id.iv_more).performClick();
        child(children, MoreDialog.class);
        root.findViewById(R.id.tv_recharge).performClick();
        // The recharge toast is shown at once, with no server call, so it is asserted without
        // waiting.
        assertEquals("充值暂不可用", ShadowToast.getTextOfLatestToast());
        root.findViewById(R.id.tv_rule).performClick();
        // The rule page is opened on the activity's fragment manager with the tag "dialog", not on
        // the child manager.
        waitFor(() -> dialog.getFragmentManager().findFragmentByTag("dialog") instanceof WebDialogFragment);
        root.findViewById(R.id.iv_close).performClick();
        // Closing removes the dialog, which the looper finishes asynchronously.
        waitFor(() -> !dialog.isAdded());
        assertFalse(dialog.isAdded());
    }
}
