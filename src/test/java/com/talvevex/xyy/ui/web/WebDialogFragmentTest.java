/*
 * Shows WebDialogFragment over the activity from BestFriendApplyDialogTest.activity() and checks
 * the loaded URL, the mixed-content setting, the window gravity, the background colour and the
 * toolbar. Closing is tried both through the toolbar's first child and through the JavaScript
 * bridge's closeWin. Each close needs a looper idle before the fragment is gone.
 */
package com.talvevex.xyy.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talvevex.ky.R;
import com.talvevex.xyy.room.widget.dialog.BestFriendApplyDialogTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebDialogFragmentTest {

    private static final String URL = "http://127.0.0.1:8080/front/pk/index.html";

    private static Dialog show(WebDialogFragment fragment) {
        // DialogFragment.show commits its transaction asynchronously, so the main looper is idled
        // before getDialog has a dialog to return.
        fragment.show(BestFriendApplyDialogTest.activity().getSupportFragmentManager(), "web");
        ShadowLooper.idleMainLooper();
        return fragment.getDialog();
    }

    @Test
    public void loadsThePageWithTitleAndColourAndBackClosesAndDestroysIt() {
        WebDialogFragment fragment = WebDialogFragment.Companion.newInstanceWithOptions(URL, Gravity.CENTER, true, R.color.white, true);
        Dialog dialog = show(fragment);
        WebView page = dialog.findViewById(R.id.webview);
        // Robolectric's WebView only records the URL, so nothing is fetched from the local
        // address.
        assertEquals(URL, shadowOf(page).getLastLoadedUrl());
        // a secure page loads no plain-HTTP parts
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        assertEquals(Gravity.CENTER, dialog.getWindow().getAttributes().gravity);
        // 0xFFFFFFFF is opaque white, the colour resource passed in as the fourth argument.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) dialog.findViewById(R.id.ll_webview_bg).getBackground()).getColor());
        ViewGroup toolbar = dialog.findViewById(R.id.toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        // the bar leaves the page its room
        assertTrue(toolbar.getHeight() < dialog.findViewById(R.id.ll_webview_bg).getHeight() / 2);
        // The toolbar's first child acts as the back control; after the looper runs, the fragment
        // is removed and its WebView destroyed.
        toolbar.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(fragment.isAdded());
        assertTrue(shadowOf(page).wasDestroyCalled());
    }

    @Test
    public void withoutOptionsNoTitleAndTheBridgeCloses() {
        WebDialogFragment fragment = WebDialogFragment.Companion.newInstance(URL, Gravity.BOTTOM);
        Dialog dialog = show(fragment);
        assertEquals(View.GONE, dialog.findViewById(R.id.toolbar).getVisibility());
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        // The bridge is the object registered on the WebView under "androidJsObj"; calling
        // closeWin here does what a call from the page's script would do.
        WebJsBridge bridge = (WebJsBridge) shadowOf((WebView) dialog.findViewById(R.id.webview)).getJavascriptInterface("androidJsObj");
        bridge.closeWin();
        ShadowLooper.idleMainLooper();
        assertFalse(fragment.isAdded());
    }
}
