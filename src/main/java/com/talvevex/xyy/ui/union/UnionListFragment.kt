/*
 * Shows a list of unions that UnionPresenter requests page by page and UnionSortAdapter renders.
 * newInstance stores a family id in the arguments, initArguments reads it back and starts page
 * numbering at 0, and loadData asks the presenter for the current page. The presenter answers
 * through the IUnionView callbacks. These stop the refresh indicators, then replace the rows on
 * page 0, append them on later pages, or show the error state. Tapping a row opens
 * UnionInfoActivity with the stored family id and the tapped union's id.
 */
package com.talvevex.xyy.ui.union

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import com.blankj.utilcode.util.CollectionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talvevex.xyy.base.fragment.BaseListFragment
import com.talvevex.xyy.ui.common.widget.StatusLayout
import com.talvevex.xyy.ui.union.adapter.UnionSortAdapter
import com.talvevex.xyy.ui.union.adapter.decoration.SpaceItemDecoration
import com.pelridor.erban.libcommon.base.factory.CreatePresenter
import com.pelridor.xchat_core.union.bean.UnionListBean
import com.pelridor.xchat_core.union.presenter.UnionPresenter
import com.pelridor.xchat_core.union.view.IUnionView
import me.jessyan.autosize.utils.AutoSizeUtils

@CreatePresenter(UnionPresenter::class)
class UnionListFragment : BaseListFragment(), IUnionView {

    companion object {
        fun newInstance(familyId: String?): UnionListFragment {
            val fragment = UnionListFragment()
            val args = Bundle()
            // The key must match the one read in initArguments; a null familyId is stored as is.
            args.putString("family_Id_extra", familyId)
            fragment.arguments = args
            return fragment
        }
    }

    private var familyId: String? = null

    override fun initArguments() {
        super.initArguments()
        // Page numbering starts at 0 so that the first response takes the page == 0 branch in
        // requestGetUnionListSucceedView and replaces the rows instead of appending.
        pageStart = 0
        val bundle = arguments
        if (bundle != null) {
            familyId = bundle.getString("family_Id_extra")
        }
    }

    override fun initView() {
        enableLoadMore = false
        // 10 dp converted to pixels, applied below as the top margin of the refresh view.
        val bottom = AutoSizeUtils.dp2px(context, 10f)
        // The cast requires the refresh view's parent to be a RelativeLayout; any other parent
        // throws here.
        val layoutParams = srlRefresh.layoutParams as RelativeLayout.LayoutParams
        layoutParams.setMargins(0, bottom, 0, 0)
        srlRefresh.layoutParams = layoutParams

        try {
            val parent = srlRefresh.parent
            // If the parent is not a StatusLayout the cast throws, the catch swallows it and the
            // parent keeps its background.
            val stateLayout = parent as StatusLayout
            stateLayout.background = null
        } catch (e: Exception) {
        }

        srlRefresh.background = null
        rvList.background = null

    }

    override fun initListener() {
    }

    override fun loadData() {
        super.loadData()
        (presenter as UnionPresenter).getUnionList(page.toString(), pageSize.toString())
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return SpaceItemDecoration()
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return createAdapter()
    }

    protected fun createAdapter(): UnionSortAdapter {
        return UnionSortAdapter()
    }

    override fun requestGetUnionListSucceedView(data: MutableList<UnionListBean.FamilyListBean>) {
        showContent()
        srlRefresh.finishRefresh()
        srlRefresh.finishLoadMore()
        // An empty page marks the list as having no more data and leaves the adapter rows as they
        // were.
        if (CollectionUtils.isEmpty(data)) {
            // 没有更多了
            srlRefresh.finishLoadMoreWithNoMoreData()
        } else {
            if (page == 0) {
                (adapter as UnionSortAdapter).setNewData(data)
            } else {
                (adapter as UnionSortAdapter).addData(data)
            }
        }
    }

    override fun requestGetUnionListFailView(message: String?) {
        srlRefresh.finishRefresh()
        srlRefresh.finishLoadMore()
        showError()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        try {
            // A null item makes !! throw; the catch swallows it, so the tap does nothing.
            val bean = (this.adapter as UnionSortAdapter).getItem(position)!!
            val unionId = bean.familyId.toString()
            UnionInfoActivity.start(familyId, unionId)
        } catch (e: Exception) {
        }
    }

}
