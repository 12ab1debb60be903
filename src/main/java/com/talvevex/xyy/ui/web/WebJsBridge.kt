package com.talvevex.xyy.ui.web

import android.app.Activity
import android.support.v4.app.DialogFragment
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_framework.coremanager.CoreManager

/**
 * What the H5 page reaches as window.androidJsObj: the signed-in session, and closing the dialog
 * that shows the page. The page calls in on a background thread.
 */
class WebJsBridge(private val webView: WebView, @Suppress("UNUSED_PARAMETER") activity: Activity?, private val dialog: DialogFragment) {

    @JavascriptInterface
    fun getUid(): String = CoreManager.getCore(IAuthCore::class.java).currentUid.toString()

    @JavascriptInterface
    fun getTicket(): String? = CoreManager.getCore(IAuthCore::class.java).ticket

    @JavascriptInterface
    fun closeWin() {
        webView.post { dialog.dismissAllowingStateLoss() }
    }
}
