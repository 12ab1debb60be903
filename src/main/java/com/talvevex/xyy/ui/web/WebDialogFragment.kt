/*
 * Shows a web page inside a transparent, full-width dialog window placed by a gravity taken from
 * the arguments. The companion factories write url, gravity and display options into the
 * arguments, and onCreate reads them into fields. onCreateView sets up the window, toolbar and
 * background, then onViewCreated registers the JavaScript bridge before initWebView configures
 * settings and loads the url. Later lifecycle calls pause and resume the WebView's timers and turn
 * JavaScript off on stop and back on on resume. They also clear and destroy the WebView when the
 * view goes away.
 */
package com.talvevex.xyy.ui.web

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ColorUtils
import com.hncxco.library_ui.widget.AppToolBar
import com.talvevex.ky.R
import com.talvevex.xyy.base.dialog.BaseDialogFragment

class WebDialogFragment : BaseDialogFragment() {

    private var url: String? = null
    private var gravityType = Gravity.BOTTOM

    private var isShowTitle = false
    private var toolbar: AppToolBar? = null
    private var webviewBackground: LinearLayout? = null
    /**
     * A color resource id, not a color value; onCreateView resolves it with ColorUtils.getColor.
     */
    private var bgColor = R.color.translucent
    private var isDark = false
    /**
     * Kept so onResume and onStop can toggle JavaScript without looking the WebView up.
     */
    private var webSettings: WebSettings? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.dialog)
        val args = arguments
        if (args != null) {
            url = args.getString("url")
            // The defaults match the field initializers, so newInstance, which writes only url and
            // gravity, gives a hidden toolbar, black back icon and title, and a translucent
            // background.
            gravityType = args.getInt("gravityType", Gravity.BOTTOM)
            isShowTitle = args.getBoolean("isShowTitle", false)
            isDark = args.getBoolean("isDark", false)
            bgColor = args.getInt("bgColor", R.color.translucent)
        }
    }

    /**
     * Uses view!!, so it may run only after onCreateView has returned a view, which is why
     * onViewCreated calls it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val chromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // The title is set even when the toolbar is hidden.
                toolbar?.setTitle(title)
            }
        }

        val webView = view!!.findViewById<WebView>(com.pelridor.erban.R.id.webview)
        webView.webChromeClient = chromeClient
        webView.webViewClient = PageWebViewClient()
        webView.setBackgroundResource(android.R.color.transparent)
        webView.setBackgroundColor(Color.TRANSPARENT)

        val background = webView.background
        // setBackgroundColor above left a color drawable, whose alpha is set to 150 out of 255.
        background.alpha = 150

        webSettings = webView.settings

        webSettings?.loadWithOverviewMode = true

        webSettings?.javaScriptEnabled = true
        webSettings?.domStorageEnabled = true
        webSettings?.javaScriptCanOpenWindowsAutomatically = true
        webSettings?.allowFileAccess = true
        webSettings?.allowContentAccess = true

        webSettings?.setTextZoom(100)
        // 支持缩放，默认为true。是下面那个的前提。
        webSettings?.setSupportZoom(true)
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings?.builtInZoomControls = true
        // 缓存
        webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE
        // 允许使用js获取当前手机所在地理位置
        webSettings?.setGeolocationEnabled(true)

        // Pinch zoom stays on through builtInZoomControls while the on-screen zoom buttons are
        // hidden.
        webSettings?.displayZoomControls = false

        webSettings?.useWideViewPort = true // 将图片调整到适合webView的大小

        webSettings?.loadWithOverviewMode = true // 缩放至屏幕的大小

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An HTTPS page may not load HTTP subresources; the setter exists only from API 21,
            // hence the check.
            webSettings?.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
        }

        webView.loadUrl(url)
    }


    @SuppressLint("AddJavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val webView = view.findViewById<WebView>(com.pelridor.erban.R.id.webview)
        // The bridge is added before initWebView calls loadUrl, so the page loaded there can reach
        // it as androidJsObj. The activity passed is whichever one ActivityUtils reports on top.
        webView.addJavascriptInterface(WebJsBridge(webView, com.blankj.utilcode.util.ActivityUtils.getTopActivity(), this@WebDialogFragment), "androidJsObj")
        initWebView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // In a DialogFragment the dialog is created before onCreateView, so the window exists
        // here.
        val window = dialog!!.window

        val root = window!!.findViewById<ViewGroup>(android.R.id.content)
        // The content view is passed only to build layout params; attachToRoot is false and the
        // dialog adds the view itself.
        val view = inflater.inflate(R.layout.fragment_alpha_web, root, false)
        isCancelable = true
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setWindowAnimations(R.style.ErbanCommonWindowAnimationStyle)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(gravityType)
        toolbar = view.findViewById<AppToolBar>(R.id.toolbar)
        toolbar!!.visibility = if (isShowTitle) View.VISIBLE else View.GONE
        toolbar!!.setOnBackBtnListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })

        webviewBackground = view.findViewById<LinearLayout>(R.id.ll_webview_bg)
        webviewBackground!!.setBackgroundColor(ColorUtils.getColor(bgColor))

        // isDark picks a white back icon and title for dark backgrounds, otherwise black.
        if (isDark) {
            toolbar!!.setLeftImgRes(R.drawable.sy_ic_common_back_white)
            toolbar!!.setTitleColor(ColorUtils.getColor(R.color.white))
        } else {
            toolbar!!.setLeftImgRes(R.drawable.sy_ic_common_back_black)
            toolbar!!.setTitleColor(ColorUtils.getColor(R.color.black))
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        val webView = view?.findViewById<WebView>(com.pelridor.erban.R.id.webview)
        if (webView != null) {
            // pauseTimers and resumeTimers act on every WebView in the process, not only this one.
            webView.resumeTimers()
            webView.onResume()
        }
        // Turns JavaScript back on after onStop switched it off.
        webSettings?.javaScriptEnabled = true
    }

    override fun onPause() {
        super.onPause()
        val webView = view?.findViewById<WebView>(com.pelridor.erban.R.id.webview)
        if (webView != null) {
            webView.pauseTimers()
            webView.onPause()
        }
    }

    override fun onStop() {
        super.onStop()
        webSettings?.javaScriptEnabled = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val webView = view?.findViewById<WebView>(com.pelridor.erban.R.id.webview)
        if (webView != null) {
            // true also removes the disk cache files; the WebView must not be used after destroy.
            webView.clearCache(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.removeAllViews()
                webView.destroy()
            } else {
                webView.removeAllViews()
                webView.destroy()
            }
        }
    }

    companion object {

        /**
         * Leaves isShowTitle, isDark and bgColor unset, so onCreate falls back to their defaults.
         */
        fun newInstance(url: String, gravityType: Int): WebDialogFragment {
            val args = Bundle()
            val fragment = WebDialogFragment()
            args.putString("url", url)
            args.putInt("gravityType", gravityType)
            fragment.arguments = args
            return fragment
        }

        fun newInstanceWithOptions(url: String, gravityType: Int, isShowTitle: Boolean, bgColor: Int, isDark: Boolean): WebDialogFragment {
            val args = Bundle()
            val fragment = WebDialogFragment()
            args.putString("url", url)
            args.putBoolean("isShowTitle", isShowTitle)
            args.putBoolean("isDark", isDark)
            args.putInt("gravityType", gravityType)
            args.putInt("bgColor", bgColor)
            fragment.arguments = args
            return fragment
        }
    }
}
