/*
 * Checks that DoubleCharmDialog shows the name passed to its factory inside the title and shows
 * the two values unchanged in the left and right texts.
 */
package com.talvevex.xyy.room.widget.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.talvevex.ky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DoubleCharmDialogTest {

    @Test
    public void showsNameAndBothValues() {
        DoubleCharmDialog fragment = DoubleCharmDialog.Factory.create("Ann", "1200", "35");
        fragment.show(BestFriendApplyDialogTest.activity().getSupportFragmentManager(), "charm");
        // Idling runs the show transaction so that getDialog() returns the created dialog.
        ShadowLooper.idleMainLooper();
        Dialog dialog = fragment.getDialog();
        assertEquals("Ann 的 魅力值", ((TextView) dialog.findViewById(R.id.tv_double_charm_title)).getText().toString());
        assertEquals("1200", ((TextView) dialog.findViewById(R.id.tv_double_charm_left_text)).getText().toString());
        assertEquals("35", ((TextView) dialog.findViewById(R.id.tv_double_charm_right_text)).getText().toString());
    }
}
