/*
 * Shows RecordAudioDialog in a themed AppCompatActivity before each test and keeps what its
 * listener hands back in duration and path. Time moves only when the paused main looper is idled
 * for a number of seconds. Taps go through click, which waits first so that each tap is taken. The
 * tests cover recording, playback and completion; takes that are too short or too long;
 * record-again and close, which both ask first; and stopping by back or closing before a short
 * take is reported.
 */
package com.talvevex.xyy.ui.dynamic.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.pelridor.erban.R;
import com.pelridor.xchat_framework.util.config.BasicConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecordAudioDialogTest {

    private RecordAudioDialog dialog;
    /**
     * Stays 0 unless the listener fires, which the close test relies on.
     */
    private int duration;
    private String path;

    @Before
    public void show() {
        BasicConfig.INSTANCE.setAppContext(RuntimeEnvironment.getApplication());
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup because AppCompat views need an AppCompat theme when the
        // activity is created.
        controller.get().setTheme(com.talvevex.ky.R.style.AppTheme);
        dialog = new RecordAudioDialog();
        dialog.setRecordAudioListener((duration, path) -> {
            this.duration = duration;
            this.path = path;
        });
        dialog.show(controller.setup().get().getSupportFragmentManager(), "");
        // Runs the show transaction without moving time.
        idle(0);
        // shown, as on a device (the chronometer ticks only in a visible window)
        dialog.getDialog().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
    }

    @Test
    public void aRecordingPlaysBackAndCompletesWithItsDurationAndFile() throws Exception {
        click(R.id.iv_record_audio);
        assertEquals("正在录制中...", hint());
        // Three looper seconds make a three-second take.
        idle(3);
        click(R.id.iv_record_audio);
        assertEquals("录制完成", hint());
        click(R.id.iv_record_audio);
        assertEquals("正在播放", hint());
        // Playback of the three-second take ends and returns to the completed hint.
        idle(3);
        assertEquals("录制完成", hint());

        click(R.id.tv_complete_record);
        assertEquals(3, duration);
        assertTrue(new File(path).isFile());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void underTwoSecondsIsRefusedOverSixtyCappedAndRecordAgainOrCloseAskFirst() throws Exception {
        click(R.id.iv_record_audio);
        // A one-second take is under the two-second minimum, so it is dropped and the hint resets.
        idle(1);
        click(R.id.iv_record_audio);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals("点击录制", hint());
        click(R.id.tv_complete_record);
        assertEquals("请先录音", ShadowToast.getTextOfLatestToast());

        click(R.id.iv_record_audio);
        // Stepping one second at a time lets the chronometer tick each second up to 00:59.
        for (int i = 0; i < 59; i++) idle(1);
        assertEquals("00:59", ((TextView) dialog.getView().findViewById(R.id.tv_chronometer)).getText().toString());
        // Moving well past 60 seconds ends the take as too long.
        idle(16);
        assertEquals("录音时间过长", ShadowToast.getTextOfLatestToast());
        click(R.id.tv_restart_record);
        // Record-again only resets after the confirmation is accepted.
        confirm();
        assertEquals("点击录制", hint());
        click(R.id.iv_record_audio);
        idle(2);
        click(R.id.iv_close_record);
        // Close asks first, so the dialog stays until the confirmation.
        assertTrue(dialog.isAdded());
        confirm();
        assertFalse(dialog.isAdded());
        // The listener never fired, so duration keeps its start value.
        assertEquals(0, duration);
    }

    @Test
    public void theBackKeyStopsTheRecordingAndALateShortTakeFindsNoView() throws Exception {
        click(R.id.iv_record_audio);
        idle(2);
        dialog.getDialog().onBackPressed();
        // 61 more seconds raise no too-long toast, so back stopped the recording.
        idle(61);
        assertFalse(dialog.isAdded());
        assertFalse(ShadowToast.showedToast("录音时间过长"));

        // Builds a new activity and dialog and replaces the dialog field.
        show();
        click(R.id.iv_record_audio);
        idle(1);
        // The stop tap below is made straight away without idling, so the dismissal runs before
        // the take's answer is handled.
        Thread.sleep(510);
        // stopped, then closed before the take's answer comes
        dialog.getView().findViewById(R.id.iv_record_audio).performClick();
        dialog.dismiss();
        dialog.getFragmentManager().executePendingTransactions();
        idle(0);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
    }

    private String hint() {
        return ((TextView) dialog.getView().findViewById(R.id.tv_record_hint)).getText().toString();
    }

    /** A tap, after the pause that ClickUtils wants between taps. */
    private void click(int id) throws InterruptedException {
        Thread.sleep(510);
        dialog.getView().findViewById(id).performClick();
        // Runs posted work without moving the clock.
        idle(0);
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    private static void idle(int seconds) {
        // Moves the looper clock forward and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
