package com.talvevex.xyy.ui.find.fragment

import android.support.v7.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talvevex.ky.R
import com.talvevex.xyy.base.fragment.BaseMvpFragment
import com.talvevex.xyy.presenter.find.FindSpeedMvpView
import com.talvevex.xyy.presenter.find.FindSpeedPresenter
import com.talvevex.xyy.ui.find.adapter.FindSpeedAdapter
import com.talvevex.xyy.utils.RechargeNavigator
import com.netease.nim.uikit.NimUIKit
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.pelridor.erban.libcommon.base.factory.CreatePresenter
import com.pelridor.erban.libcommon.utils.CollectionUtils
import com.pelridor.xchat_core.user.bean.UserInfo
import kotlinx.android.synthetic.main.fragment_find_speed.*

@CreatePresenter(value = FindSpeedPresenter::class)
class FindSpeedFragment : BaseMvpFragment<FindSpeedMvpView, FindSpeedPresenter>(),
        FindSpeedMvpView, OnRefreshListener {

    private lateinit var mAdapter: FindSpeedAdapter
    // Every load path below resets currentPage to firstPage, so results replace the list instead
    // of being appended.
    private var firstPage = 1
    private var currentPage = firstPage
    private var pageSize = 20

    private val emptyHint = "暂无任何数据哦!"
    override fun initView() {
        srlRefresh.setOnRefreshListener(this)
        srlRefresh.setEnableLoadMore(false)
        mAdapter = FindSpeedAdapter(mContext)
        // A tap on the chat icon opens a P2P session keyed by the user's uid as a string. The cast
        // assumes every item is a UserInfo.
        mAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val info = adapter.getItem(position) as UserInfo
            when (view.id) {
                R.id.iv_chat -> NimUIKit.startP2PSession(mContext, info.uid.toString())
            }
        }
        // A tap elsewhere on the row opens recharge for that user's uid.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val info = adapter.getItem(position) as UserInfo
            RechargeNavigator.openRecharge(mContext, info.uid)
        }
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = mAdapter
    }

    override fun loadFirstPage() {
        // Only the first load shows the loading view. Refresh and reload do not.
        showLoading()
        currentPage = firstPage
        requestData()
    }

    override fun reloadData() {
        currentPage = firstPage
        requestData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = firstPage
        requestData()
    }

    override fun getLayoutId(): Int = R.layout.fragment_find_speed

    fun requestData() {
        presenter.requestCharmList()
    }

    override fun showCharmUsers(charmUsers: List<UserInfo>) {
        hideLoading()
        // An empty first page keeps the previous rows and only shows a toast. On a later page, the
        // counter steps back to the last page that had data.
        if (CollectionUtils.isEmpty(charmUsers)) {
            if (currentPage == firstPage) {
                srlRefresh.finishRefresh()
                srlRefresh.finishLoadMoreWithNoMoreData()
                toast(emptyHint)
            } else {
                currentPage--
                srlRefresh.finishLoadMore(false)
            }
        } else {
            if (currentPage == firstPage) {
                srlRefresh.finishRefresh()
                // setNewData replaces the whole list, while addData appends rows for later pages.
                mAdapter.setNewData(charmUsers)
            } else {
                mAdapter.addData(charmUsers)
                srlRefresh.finishLoadMore()
            }
        }
    }

    override fun showError(msg: String) {
        // Hides the loading view and ends the refresh as an empty result does. With no network the
        // network message is shown; otherwise the same hint as for an empty result.
        hideLoading()
        srlRefresh.finishRefresh()
        toast(if (isNetworkAvailable()) emptyHint else "网络异常，请检查网络设置!")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
