package com.talvevex.xyy.ui.web

import android.app.Activity
import android.support.v4.app.DialogFragment
import android.webkit.JavascriptInterface
import android.webkit.WebView

/**
 * What the H5 page reaches as window.androidJsObj: closing the dialog that shows the page. The page
 * calls in on a background thread.
 */
class WebJsBridge(private val webView: WebView, @Suppress("UNUSED_PARAMETER") activity: Activity?, private val dialog: DialogFragment) {

    @JavascriptInterface
    fun closeWin() {
        webView.post { dialog.dismissAllowingStateLoss() }
    }
}
