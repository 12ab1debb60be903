/*
 * Robolectric tests of ProtectCarrotDialog2 against the stub server that ServerRule holds,
 * covering what the server's advanced-entrance switch changes. The helpers host(), show(),
 * enter(), text() and waitFor() come statically from ProtectCarrotDialogTest, so both classes
 * share one way of building the host, attaching the dialog and driving the main looper. Server
 * state such as the switch and the wallet is set before the dialog opens, because the dialog reads
 * it from the client's cached settings and from server replies.
 */
package com.talvevex.xyy.room.game.carrot;

import static com.talvevex.xyy.room.game.carrot.ProtectCarrotDialogTest.enter;
import static com.talvevex.xyy.room.game.carrot.ProtectCarrotDialogTest.host;
import static com.talvevex.xyy.room.game.carrot.ProtectCarrotDialogTest.show;
import static com.talvevex.xyy.room.game.carrot.ProtectCarrotDialogTest.text;
import static com.talvevex.xyy.room.game.carrot.ProtectCarrotDialogTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelridor.testsupport.ServerRule;
import com.pelridor.xchat_core.gift.EggGiftInfo;
import com.pelridor.xchat_core.user.VersionsCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.talvevex.ky.R;
import com.talvevex.xyy.room.game.carrot.adapter.ProtectCarrotAwardAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stub.auth.SignInStub;
import stub.server.LotteryApi;

@RunWith(RobolectricTestRunner.class)
public class ProtectCarrotDialog2Test {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void advancedModeShownByTheServersSwitchDrawsItsOwnPrizes() throws Exception {
        // The switch is changed on the server first; restarting the app below is what makes the
        // client fetch the new value.
        LotteryApi.setAdvancedEntrance(rule.server, true);
        // The third argument is the wand count and the fourth the coins, so 150 wands cover
        // exactly the 150 draws entered below.
        LotteryApi.setWallet(rule.server, SignInStub.UID, 150, 0);
        // the app starts again; the first dialog after it follows the switch
        rule.startApp();
        // The real sleep gives the startup's background requests time to answer, and idling the
        // looper then delivers their results on the main thread.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        ProtectCarrotDialogTest.Host host = host();
        View root = show(host, ProtectCarrotDialog2.ProtectCarrotDialogCompanion.newInstance());
        // With the switch on, the mode selector is visible.
        assertEquals(View.VISIBLE, root.findViewById(R.id.llt_way_select).getVisibility());

        root.findViewById(R.id.llt_advanced).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.view_advanced_line).getVisibility());
        root.findViewById(R.id.rb_num_custom).performClick();
        enter(host, "150");
        // Both conditions are needed: the prize list appears and the wand count reaches 150 − 150
        // = 0 once the server has answered.
        waitFor(() -> root.findViewById(R.id.rv_gift).getVisibility() == View.VISIBLE && text(root, R.id.tv_magic_wand_num).equals("0"));
        int drawn = 0;
        // Every prize row must come from the advanced pool's three names, and the counts of all
        // rows add up to the number of draws.
        for (EggGiftInfo gift : ((ProtectCarrotAwardAdapter) ((RecyclerView) root.findViewById(R.id.rv_gift)).getAdapter()).getData()) {
            assertTrue(Arrays.asList("金萝卜", "城堡", "大火箭").contains(gift.getGiftName()));
            drawn += gift.getGiftNum();
        }
        assertEquals(150, drawn);
        // the mode's energy is full: its countdown shows
        assertTrue(text(root, R.id.tv_progress).endsWith("s"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_progress).getVisibility());
    }

    @Test
    public void closedSwitchHidesTheModesAndRefusedDrawToasts() {
        LotteryApi.setAdvancedEntrance(rule.server, false);
        // The dialog decides visibility from the VersionsCore cache, so that cache must show the
        // closed switch before the dialog opens.
        waitFor(() -> !CoreManager.getCore(VersionsCore.class).switchAdvancedEntrance());
        View root = show(host(), ProtectCarrotDialog2.ProtectCarrotDialogCompanion.newInstance());
        // The selector is INVISIBLE, not GONE, so the layout keeps its space.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.llt_way_select).getVisibility());
        // This test sets no wallet, so a single draw ends in the refusal toast rather than a prize
        // list.
        root.findViewById(R.id.rb_num_1).performClick();
        waitFor(() -> "魔法棒不足".equals(ShadowToast.getTextOfLatestToast()));
    }
}
