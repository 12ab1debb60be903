/*
 * Lists the signed-in user's PK history in a RecyclerView. On view creation it requests the
 * history for the current uid, fills the adapter, and shows an empty notice when there are no
 * rows. Every failure toasts its message and asks the host, through the registered listener, to
 * close.
 */
package com.talvevex.xyy.room.pk

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelridor.erban.libcommon.net.callback.ApiCallback
import com.pelridor.xchat_core.UriProvider
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_framework.coremanager.CoreManager
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import com.pelridor.xchat_framework.util.util.ToastUtil
import com.talvevex.ky.R
import com.talvevex.xyy.base.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_pk_history.*
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The signed-in user's past PKs, newest first, as the server lists them. A failed load shows its
 * message and closes through PkHistoryListener.
 */
class PkHistoryFragment : BaseFragment() {
    /**
     * Set by the host. While it is null, a failed load only toasts.
     */
    private var pkHistoryListener: PkHistoryListener? = null
    private val adapter = PkHistoryAdapter()

    override fun getRootLayoutId() = R.layout.fragment_pk_history

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv_pk_history.layoutManager = LinearLayoutManager(context)
        rv_pk_history.adapter = adapter
        val params = mapOf("uid" to CoreManager.getCore(IAuthCore::class.java).currentUid.toString())
        ApiCallback.getInstance().request(UriProvider.getPkHistory(), params, object : ApiCallback.ResultListener<ServiceResult<List<PkHistoryInfo>>> {
            override fun onResponse(response: ServiceResult<List<PkHistoryInfo>>?) {
                // A null response and a non-success answer both go through onError, so both toast
                // and close the same way.
                if (response?.isSuccess != true) {
                    onError(Exception(response?.message))
                } else if (getView() != null) {
                    adapter.setNewData(response.data)
                    // Checked after setNewData, so it reflects the rows just set.
                    tv_empty.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                }
            }

            override fun onError(e: Exception) {
                ToastUtil.showToast(e.message)
                pkHistoryListener?.onClose()
            }
        })
    }

    fun setPkHistoryListener(listener: PkHistoryListener) {
        pkHistoryListener = listener
    }

    interface PkHistoryListener {
        fun onClose()
    }

    class PkHistoryAdapter : BaseQuickAdapter<PkHistoryInfo, BaseViewHolder>(R.layout.item_pk_history) {
        override fun convert(helper: BaseViewHolder, item: PkHistoryInfo) {
            // The side with more votes wins, and equal counts give a draw. For example, 5 : 5
            // shows 平局, and 7 : 3 names the first nick as the winner.
            val result = when {
                item.voteCount > item.opVoteCount -> "${item.nick} 胜"
                item.voteCount < item.opVoteCount -> "${item.opNick} 胜"
                else -> "平局"
            }
            // createTime is taken as epoch milliseconds and formatted in the device's time zone.
            helper.setText(R.id.tv_pk_users, "${item.nick} VS ${item.opNick}")
                    .setText(R.id.tv_pk_votes, "${item.voteCount} : ${item.opVoteCount}")
                    .setText(R.id.tv_pk_result, result)
                    .setText(R.id.tv_pk_time, SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(item.createTime)))
        }
    }
}
