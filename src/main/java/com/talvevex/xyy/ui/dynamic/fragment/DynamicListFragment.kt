/*
 * Shows a paged list of dynamic posts in a refreshable RecyclerView, configured by the arguments
 * bundle that newInstance builds and onAttach reads. loadData asks DynamicTopicPresenter for the
 * current page according to listType. The presenter answers through the DynamicView callbacks,
 * which fill or extend the DynamicListAdapter and then close the refresh and load-more states.
 * Item child clicks open the user page or the detail screen, toggle a like, or show an action
 * sheet whose delete and pin actions also go through the presenter.
 */
package com.talvevex.xyy.ui.dynamic.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DefaultItemAnimator
import android.view.View
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talvevex.ky.R
import com.talvevex.xyy.base.fragment.BaseMvpFragment
import com.talvevex.xyy.dynamic2.DynamicTopicPresenter
import com.talvevex.xyy.dynamic2.DynamicView
import com.talvevex.xyy.room.avroom.other.ReportMenuItemFactory
import com.talvevex.xyy.room.gift.GiftDialog
import com.talvevex.xyy.ui.common.widget.dialog.ConfirmDialog
import com.talvevex.xyy.ui.dynamic.activity.DynamicDetailActivity1
import com.talvevex.xyy.ui.dynamic.adapter.DynamicListAdapter
import com.talvevex.xyy.utils.ClickUtils
import com.talvevex.xyy.utils.RechargeNavigator
import com.pelridor.erban.libcommon.base.factory.CreatePresenter
import com.pelridor.erban.libcommon.utils.CollectionUtils
import com.pelridor.erban.libcommon.dialog.ActionSheetItem
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.find.IFindCoreClient
import com.pelridor.xchat_core.find.dynamic.DynamicInfoNew
import com.pelridor.xchat_core.gift.GiftInfo
import com.pelridor.xchat_core.gift.IGiftCoreClient
import com.pelridor.xchat_framework.coremanager.CoreEvent
import com.pelridor.xchat_framework.coremanager.CoreManager

/**
 * 文件描述：动态首页、个人主页展示，话题详情
 */
@CreatePresenter(DynamicTopicPresenter::class)
class DynamicListFragment : BaseMvpFragment<DynamicView, DynamicTopicPresenter>(),
    DynamicView, GiftDialog.OnSendGiftBtnClickListener {
    /**
     * Picks the query in loadData: 1 and 3 load the dynamic list, 7 loads topic detail, and any
     * other value requests nothing. It is also passed to the adapter.
     */
    private var listType: Int = 1
    private var topicId: Int = -1
    private var queryUid: Long = -1L
    private var refreshEnabled: Boolean = true

    /**
     * 缓存列表view
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * The adapter that the base shows in recyclerView (made by getAdapter()).
     */
    private val mAdapter get() = recyclerView.adapter as DynamicListAdapter


    override fun getLayoutId(): Int {
        return R.layout.layout_base_list2
    }

    /**
     * Arguments are read here so listType is set before the adapter and view are created. If a
     * bundle exists but lacks a key, Bundle returns 0 or false rather than these field defaults,
     * so refresh would be disabled.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            listType = it.getInt("type")
            topicId = it.getInt("topicId")
            queryUid = it.getLong("queryUid")
            refreshEnabled = it.getBoolean("refreshEnable")
        }
    }

    override fun initView() {
        isLoaded = false
        refreshLayout.setEnableRefresh(refreshEnabled)
        refreshLayout.setEnableLoadMore(true)

        // The cast assumes the refresh layout's parent in layout_base_list2 is a RelativeLayout;
        // any other parent throws here.
        val layoutParams = refreshLayout.layoutParams as RelativeLayout.LayoutParams
        layoutParams.setMargins(0, 0, 0, 0)
        refreshLayout.layoutParams = layoutParams

        recyclerView.setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                R.color.color_f5f5f5
            )
        )

        //解决刷新时闪动问题
        var defaultItemAnimator = recyclerView.itemAnimator as DefaultItemAnimator
        // With change animations off, the notifyItemChanged calls in updateLikeState redraw the
        // row in place.
        defaultItemAnimator.supportsChangeAnimations = false
    }

    override fun createAdapter(): DynamicListAdapter {
        return DynamicListAdapter(listType)
    }

    override fun initListeners() {
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val din = adapter.data[position] as DynamicInfoNew
            when (view.id) {
                R.id.iv_avatar -> {
                    RechargeNavigator.openUserDetail(mContext, din.uid)
                }
                R.id.iv_more_operate -> {
                    showMoreOperate(din, position)
                }
                //动态详情
                R.id.tv_desc, R.id.ll_item -> {
                    DynamicDetailActivity1.start(context, din.dynamicId, din)
                }
                //动态点赞
                R.id.tv_like -> {
                    // Repeated fast taps return early, so one burst sends a single praise request.
                    if (ClickUtils.isFastClick()) return@setOnItemChildClickListener

                    // Sends the opposite of the current like flag. The item itself changes only
                    // when the presenter calls updateLikeState back.
                    presenter.setPraise(din.dynamicId, !din.like, position)
                }
                //动态评论
                R.id.tv_msg -> {
                    DynamicDetailActivity1.start(context, din.dynamicId, din)
                }
                R.id.ll_nick -> {
                    DynamicDetailActivity1.start(context, din.dynamicId, din)
                }
            }
        }
    }

    /**
     * Both list types ask for 20 items, the same size onDynamicsLoaded compares against to decide
     * whether more pages may exist.
     */
    override fun loadData() {
        when (listType) {
            1 -> presenter.loadDynamicList(
                listType,
                queryUid,
                topicId,
                page,
                20
            )
            3 -> presenter.loadDynamicList(
                listType,
                queryUid,
                topicId,
                page,
                20
            )
            7 -> presenter.loadTopicDetail(
                topicId,
                page
            )
        }

    }

    /**
     * Load more sends the same request as a refresh; only the inherited page value tells them
     * apart.
     */
    override fun loadMore() {
        loadData()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }



    private fun showMoreOperate(din: DynamicInfoNew, position: Int) {
        val list = ArrayList<ActionSheetItem>()
        // Only the author of the post gets delete and pin; everyone else gets the report sheet.
        if (din.uid == CoreManager.getCore(IAuthCore::class.java).currentUid) {
            list.add(ActionSheetItem("删除", object : ActionSheetItem.ActionSheetItemClickListener {
                override fun onClick() {
                    val confirmDialog = ConfirmDialog(context)
                    confirmDialog.setCanceledOnTouchOutside(false)
                    confirmDialog.show("确定删除动态", "确定", "取消", object : ConfirmDialog.ConfirmDialogOkListener {
                        override fun onOk() {
                            presenter.deleteDynamic(din.dynamicId, position)
                        }
                    })
                }
            }))

            list.add(ActionSheetItem("置顶", object : ActionSheetItem.ActionSheetItemClickListener {
                override fun onClick() {
                    // The same menu item toggles: a post with top == 1 is unpinned with false, any
                    // other value pins it with true.
                    if (din.top == 1) {
                        presenter.setFollow(din.dynamicId, false)
                    } else {
                        presenter.setFollow(din.dynamicId, true)
                    }
                }
            }))
            actionSheetDialog.show(list, getString(R.string.cancel))
        } else {
            showReportMenu(CoreManager.getCore(IAuthCore::class.java).currentUid, din.uid, din.dynamicId)
        }
    }

    private fun showReportMenu(currUid:Long, toUid:Long, dynamicId:Long) {
        val list = ArrayList<ActionSheetItem>()
        val reportItem = ReportMenuItemFactory.create(context, 3, toUid, "举报", currUid, dynamicId)
        list.add(reportItem)
        actionSheetDialog.show(list, getString(R.string.cancel))
    }

    @CoreEvent(coreClientClass = IFindCoreClient::class)
    fun onRefreshByFind() {
        // Only the visible fragment reacts to the broadcast, so lists in hidden pages send no
        // request.
        if (userVisibleHint) {
            onRefresh(refreshLayout)
        }
    }

    @CoreEvent(coreClientClass = IGiftCoreClient::class)
    fun onSendDynamicGiftSuccess(giftId: Long) {

    }

    /**
     * A non-empty first page replaces the data and later pages append. An empty result leaves the
     * data unchanged, so the empty view shows only when nothing was loaded before.
     */
    override fun onDynamicsLoaded(result: List<DynamicInfoNew>) {
        hideLoading()
        if (!CollectionUtils.isEmpty(result)) {
            if (page == 1) {
                refreshLayout.setEnableLoadMore(true)
                mAdapter.setNewData(result)
            } else {
                mAdapter.addData(result)
            }
            // Load more stays on only after a full page: 20 items keeps it enabled, while 13 means
            // the list has ended and disables it.
            refreshLayout.setEnableLoadMore(result.size == 20)
            finishRefresh()
        } else {
            finishRefresh()
        }
    }

    override fun onLoadError(e: Exception?) {
        finishRefresh()
        toast(e?.message)
    }

    override fun onNoMoreData() {
    }

    /**
     * Runs after success, empty results and errors alike, so spinners always stop and onRefreshEnd
     * always reaches IFindCoreClient listeners.
     */
    private fun finishRefresh() {
        if (mAdapter.data.size == 0) {
            showEmpty()
        } else {
            hideLoading()
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        CoreManager.notifyClients(IFindCoreClient::class.java, "onRefreshEnd")
    }

    /**
     * Finds the item by dynamicId and moves likeCount by one in the chosen direction; for example,
     * 5 becomes 6 on like. The redraw uses the position passed in from the click, not the index
     * where the match was found.
     */
    override fun updateLikeState(dynamicId: Long, like: Boolean, position: Int) {
        if (mAdapter.data.size > 0) {
            val iterator = mAdapter.data.iterator()
            while (iterator.hasNext()) {
                val din = iterator.next()
                if (din.dynamicId == dynamicId) {
                    din.like = like
                    if (like) {
                        din.likeCount++
                    } else {
                        din.likeCount--
                    }
                    mAdapter.notifyItemChanged(position)
                }
            }
        }
    }


    override fun onDeleteSuccess(dynamicId: Long, position: Int) {
        toast("删除成功")
        // Removes by the position captured when the menu opened, after the server confirms
        // deletion.
        mAdapter.remove(position)
    }

    override fun onActionError(e: Exception?) {
        toast(e?.message)
    }

    override fun onTopSuccess() {
        toast("置顶成功")
        // Reloads from the first page so the list shows the server's new order with the pinned
        // post.
        refreshLayout.autoRefresh()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Creates a new DynamicListAdapter on each call, using the listType read in onAttach.
     */
    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return createAdapter()
    }

    override fun onSendGiftBtnClick(giftInfo: GiftInfo?, uid: Long, number: Int, type: Int, roomType: String){
    }

    companion object Factory {

        /**
         * These keys must match the ones onAttach reads. Defaults give list type 1 with no user,
         * no topic and refresh enabled.
         */
        fun newInstance(
            listType: Int = 1,
            queryUid: Long = -1L,
            topicId: Int = -1,
            refreshEnable: Boolean = true
        ): DynamicListFragment {
            val fragment = DynamicListFragment()
            val args = Bundle()
            args.putInt("type", listType)
            args.putLong("queryUid", queryUid)
            args.putInt("topicId", topicId)
            args.putBoolean("refreshEnable", refreshEnable)
            fragment.arguments = args
            return fragment
        }
    }
}
