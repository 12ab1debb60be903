/*
 * Tests of CountDownSelectDialog. Synthetic touch events drag its WheelView, a confirm tap hands
 * the listener the selected minutes and closes the dialog, and a back tap closes it without
 * calling the listener. The listener appends to a list so each test can count the calls.
 */
package com.talvevex.xyy.room.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.view.WheelView;
import com.talvevex.ky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountDownSelectDialogTest {

    private CountDownSelectDialog show(List<Integer> confirmed) {
        CountDownSelectDialog dialog = new CountDownSelectDialog();
        dialog.setOnConfirmListener(confirmed::add);
        dialog.showDialog(BestFriendApplyDialogTest.activity().getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private static void touch(View view, int action, float y) {
        // The event's down time is 0 and x is fixed at 10; only the vertical position moves the
        // wheel.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    @Test
    public void confirmHandsOnTheMinutesTheWheelStopsAt() {
        List<Integer> confirmed = new ArrayList<>();
        CountDownSelectDialog dialog = show(confirmed);
        WheelView wheel = dialog.getDialog().findViewById(R.id.wheelview);
        // An item is taken as 40 dp, converted to pixels with the screen density, so the drag
        // below moves exactly two items.
        float item = 40 * wheel.getResources().getDisplayMetrics().density;
        touch(wheel, MotionEvent.ACTION_DOWN, 200);
        touch(wheel, MotionEvent.ACTION_MOVE, 200 - 2 * item);
        touch(wheel, MotionEvent.ACTION_UP, 200 - 2 * item);
        // The drag runs from down to up at the same end position, so the wheel settles two entries
        // on, at the 5-minute entry.
        assertEquals("5分钟", wheel.getAdapter().getItem(wheel.getCurrentItem()));

        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        // The listener receives the minutes as a number, 5, not the label text.
        assertEquals(5, (int) confirmed.get(0));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void backClosesWithoutConfirming() {
        List<Integer> confirmed = new ArrayList<>();
        CountDownSelectDialog dialog = show(confirmed);
        dialog.getDialog().findViewById(R.id.iv_back).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
        assertEquals(0, confirmed.size());
    }
}
