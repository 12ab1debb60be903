/*
 * Shows a paged list of dynamic messages with pull-to-refresh and load-more, and lets the user
 * clear them all. A single page counter is set by loadData, onRefresh and onLoadMore before each
 * presenter.loadMsgList call. The presenter answers through onMsgListLoaded or onLoadError, and
 * both read that same counter to choose between replacing and appending data. The clear action
 * sends the first item's createDate to presenter.markMsgRead, and onReadSuccess or onReadError
 * then closes the progress dialog. initViews must run before the first load because the callbacks
 * dereference msgAdapter with !!.
 */
package com.talvevex.xyy.ui.dynamic.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talvevex.ky.R
import com.talvevex.xyy.base.activity.BaseMvpActivity
import com.talvevex.xyy.dynamic2.DynamicMsgPresenter
import com.talvevex.xyy.dynamic2.DynamicMsgView
import com.talvevex.xyy.ui.common.widget.dialog.DialogManager
import com.talvevex.xyy.ui.dynamic.adapter.DynamicMsgAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.pelridor.erban.libcommon.base.factory.CreatePresenter
import com.pelridor.erban.libcommon.utils.CollectionUtils
import com.pelridor.xchat_core.find.dynamic.DynamicMsgInfo
import kotlinx.android.synthetic.main.activity_dynamic_msg.*

@CreatePresenter(DynamicMsgPresenter::class)
class DynamicMsgActivity : BaseMvpActivity<DynamicMsgView, DynamicMsgPresenter>(),
        BaseQuickAdapter.OnItemClickListener,
        DynamicMsgView, OnRefreshLoadMoreListener {

    // Number of items requested per page, passed unchanged to every loadMsgList call.
    private val pageSize = 20

    // 1-based page index. The callbacks use page == 1 to tell a first load from a load-more, and
    // failed or empty load-mores roll it back.
    private var page = 1

    private var msgAdapter: DynamicMsgAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_msg)

        toolbar.setOnBackBtnListener { finish() }

        toolbar.setOnRightBtnClickListener {
            // Clearing is only offered while the list holds items, since data[0] below needs at
            // least one entry.
            if (msgAdapter!!.data.size > 0) {
                dialogHelper().showOkCancelDialog("清空后将删除所有的动态消息，确定清空吗？", true,
                        DialogManager.ConfirmDialogOkListener {
                            dialogHelper().showProgressDialog(this)
                            // Only the first item's createDate is sent, and the list itself is not
                            // touched until onReadSuccess.
                            presenter.markMsgRead(msgAdapter!!.data[0].createDate)
                        }, Gravity.CENTER)
            }
        }

        initViews()
        initData()
    }

    private fun initViews() {
        srlRefresh.setEnableRefresh(true)
        srlRefresh.setEnableLoadMore(true)
        srlRefresh.setOnRefreshLoadMoreListener(this)


        msgAdapter = DynamicMsgAdapter()
        msgAdapter!!.onItemClickListener = this

        rv_list.setHasFixedSize(true)
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = msgAdapter
    }


    private fun initData() {
        loadData()
    }

    // A full reload behind the loading indicator, reset to page 1 so the response replaces the
    // list.
    override fun loadData() {
        super.loadData()
        showLoading()
        page = 1

        presenter.loadMsgList(page, pageSize)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        presenter.loadMsgList(page, pageSize)
    }

    // Incremented before the request so the callback sees page > 1 and appends. For example, with
    // two pages shown, page is 3 while the third loads.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page ++
        presenter.loadMsgList(page, pageSize)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    // An empty page 1 shows the empty view and stops load-more. An empty later page undoes the
    // increment, so a retry asks for the same page.
    override fun onMsgListLoaded(msgList: List<DynamicMsgInfo>?) {

        hideLoading()
        if (!CollectionUtils.isEmpty(msgList)) {
            if (page == 1) {
                srlRefresh.finishRefresh()
                msgAdapter!!.setNewData(msgList)
            } else {
                srlRefresh.finishLoadMore()
                msgAdapter!!.addData(msgList!!)
            }
        } else {
            if (page == 1) {
                srlRefresh.finishRefresh()

                showEmptyView(R.drawable.ic_dynamic_empty, "这里空空如也~")
                srlRefresh.finishLoadMoreWithNoMoreData() // 没有数据
            } else {
                // Keeps page equal to the last page actually shown. For example, an empty page 3
                // sets it back to 2.
                page--
                srlRefresh.finishLoadMoreWithNoMoreData() // 没有数据
            }
        }
    }

    override fun onLoadError(errorMsg: String?) {
        hideLoading()
        if (page == 1) {
            srlRefresh.finishRefresh(false)

            showErrorView()
            srlRefresh.finishLoadMoreWithNoMoreData()
        } else {
            // Undoes the increment from onLoadMore so the next load-more retries the same page,
            // while the items already loaded stay visible.
            page--
            srlRefresh.finishLoadMore(false)
            toast(errorMsg)
        }

    }

    override fun onReadSuccess() {
        dialogHelper().dismissDialog()
        hideLoading()
        // Passing null empties the adapter before the empty view is shown.
        msgAdapter?.setNewData(null)
        showEmptyView(R.drawable.ic_dynamic_empty, "这里空空如也~")

    }

    override fun onReadError(msg: String?) {
        dialogHelper().dismissDialog()
        toast(msg)
    }


}
