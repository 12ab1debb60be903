/*
 * A base dialog that shows one lottery mode's server list as plain text lines. Subclasses supply
 * the title resource and a load() that calls request with an endpoint and a line formatter.
 * onViewCreated sets the title, then calls load. setMode must run before the view is created.
 */
package com.talvevex.xyy.room.game.carrot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.pelridor.erban.libcommon.net.callback.ApiCallback
import com.pelridor.xchat_core.room.lotterybox.ILotteryBoxCore
import com.pelridor.xchat_framework.coremanager.CoreManager
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import com.pelridor.xchat_framework.util.util.ToastUtil
import com.talvevex.ky.R
import com.talvevex.xyy.base.dialog.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_lottery_list.*

/**
 * A lottery mode's list as the server computes it: a title over one line per item.
 */
abstract class LotteryListDialog : BaseDialogFragment() {

    /** The lottery mode (1, 2 or 3) whose list is shown. */
    protected var mode = 1
        // Outside code changes the mode only through setMode.
        private set

    protected abstract val titleRes: Int

    fun setMode(mode: Int) {
        this.mode = mode
    }

    protected abstract fun load()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.dialog_lottery_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tv_title.setText(titleRes)
        load()
    }

    /** Asks url for the mode's items of type T; a successful answer shows line(item) for each. */
    protected inline fun <reified T> request(url: String, crossinline line: (T) -> String) {
        // mode is read when the request is sent, so a later setMode does not change a list that
        // was already requested.
        CoreManager.getCore(ILotteryBoxCore::class.java).requestList(url, mode, object : ApiCallback.ResultListener<ServiceResult<List<T>>> {
            override fun onResponse(result: ServiceResult<List<T>>?) {
                // A success with null data shows an empty list. A failure toasts the server
                // message or a fixed fallback.
                if (result?.isSuccess == true) showLines(result.data.orEmpty().map { line(it) }) else ToastUtil.showToast(result?.message ?: "数据异常")
            }

            override fun onError(e: Exception?) {
                ToastUtil.showToast("网络异常")
            }
        })
    }

    protected fun showLines(lines: List<String>) {
        // The answer can arrive after the dialog is detached. With no context, or no list view,
        // nothing is shown.
        val context = context ?: return
        lv_lines?.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, lines)
    }
}
