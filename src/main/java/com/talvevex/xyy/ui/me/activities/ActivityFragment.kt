/*
 * A fragment whose whole view is a WebView that loads the sign-in activity URL.
 */
package com.talvevex.xyy.ui.me.activities

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.pelridor.xchat_core.WebUrl

/**
 * 活动: the activities page of the H5 site.
 */
class ActivityFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A new WebView is created each time the view is built, so the page reloads whenever the
        // view is recreated.
        val webView = WebView(inflater.context)
        webView.loadUrl(WebUrl.getActivitySignIn())
        return webView
    }
}
