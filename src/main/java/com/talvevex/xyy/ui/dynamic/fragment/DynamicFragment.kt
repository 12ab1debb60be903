package com.talvevex.xyy.ui.dynamic.fragment

import android.content.Intent
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.blankj.utilcode.util.ActivityUtils
import com.talvevex.ky.R
import com.talvevex.xyy.base.adapter.FragmentTabAdapter
import com.talvevex.xyy.base.fragment.BaseMvpFragment
import com.talvevex.xyy.dynamic2.DynamicTopicPresenter
import com.talvevex.xyy.dynamic2.DynamicView
import com.talvevex.xyy.ui.dynamic.activity.AddDynamicActivity1
import com.talvevex.xyy.ui.dynamic.activity.TopicActivity
import com.talvevex.xyy.ui.dynamic.activity.TopicDetailActivity
import com.talvevex.xyy.ui.dynamic.adapter.DynamicTopicLabelAdapter
import com.talvevex.xyy.ui.widget.tab.TabInfoAdapter
import com.talvevex.xyy.ui.widget.tab.BaseTabAdapter.OnTabSelectListener
import com.talvevex.xyy.ui.widget.magicindicator.MagicIndicatorHelper
import com.talvevex.xyy.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.pelridor.erban.libcommon.base.factory.CreatePresenter
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.dynamic.DynamicTopic
import com.pelridor.xchat_core.find.IFindCoreClient
import com.pelridor.xchat_core.home.TabInfo
import com.pelridor.xchat_framework.coremanager.CoreEvent
import com.pelridor.xchat_framework.coremanager.CoreManager
import kotlinx.android.synthetic.main.fragment_dynamic.*

import java.util.ArrayList

/**
 * 动态页面（主题分类 + 推荐列表）
 */
@CreatePresenter(DynamicTopicPresenter::class)
class DynamicFragment : BaseMvpFragment<DynamicView, DynamicTopicPresenter>(), View.OnClickListener, DynamicView {
    /**
     * Last app bar offset: 0 when fully expanded, negative as it collapses.
     */
    private var verticalOffset = 0
    private var topicAdapter: DynamicTopicLabelAdapter? = null
    private val tabs = ArrayList<TabInfo>(3)
    private val fragments = ArrayList<DynamicListFragment>(3)


    override fun initView() {
        setupTopicAdapter()
        setupViewPager()
        setupAppBarListener()


        srlRefresh.setEnableRefresh(true)
        srlRefresh.setEnableLoadMore(false)

        srlRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                loadData()
                CoreManager.notifyClients(IFindCoreClient::class.java, "onRefreshByFind")
                srlRefresh.finishRefresh(3000)
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume, so returning from another screen refreshes the count.
        presenter.loadUnreadCount()
    }

    @CoreEvent(coreClientClass = IFindCoreClient::class)
    fun onRefreshEnd() {
        // Safe call because this event can arrive when the fragment has no view.
        srlRefresh?.finishRefresh()
    }
    private fun setupTopicAdapter() {
        topicAdapter = DynamicTopicLabelAdapter()
        topicAdapter!!.setOnItemClickListener { adapter, _, position ->
            val topic = adapter.data[position] as DynamicTopic
            // Matched by name, not id, so this text must stay identical to the entry added in
            // showTopics.
            if (topic.topicName=="全部主题"){
                ActivityUtils.startActivity(TopicActivity::class.java)
            }else{
                // Throws if the fragment is detached when the click arrives.
                TopicDetailActivity.start(topic.topicId, mContext!!)

            }
        }
        rv_topic.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rv_topic.adapter = topicAdapter
    }

    private fun setupViewPager() {
        tabs.add(TabInfo(1, "推荐"))
        setupTabNavigator()

        // One page per tab. Tab position is used directly as the pager index, so tabs and
        // fragments must stay in the same order.
        fragments.add(DynamicListFragment.newInstance(1, CoreManager.getCore(IAuthCore::class.java).currentUid, -1, true))

        viewPager.adapter = FragmentTabAdapter(childFragmentManager, fragments as List<Fragment>)
        viewPager.offscreenPageLimit = 2
        MagicIndicatorHelper.bind(magicIndicator, viewPager)
        viewPager.currentItem = 0
    }

    private fun setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            this.verticalOffset = verticalOffset
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) { }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

            override fun onPageSelected(position: Int) {
                // Acts only while the app bar is fully expanded (offset 0). Any collapsed position
                // is left as it is.
                if (verticalOffset == 0) {
                    val params = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
                    val behavior = params.behavior
                    // Only AppBarLayout.Behavior exposes topAndBottomOffset. Other behaviors are
                    // skipped.
                    if (behavior != null && behavior is AppBarLayout.Behavior) {
                        // Moves the app bar up by one pixel, so verticalOffset stops being 0.
                        behavior.topAndBottomOffset = -1
                    }
                }
            }
        })
    }

    private fun setupTabNavigator() {
        val tabAdapter = TabInfoAdapter(context, tabs)
        tabAdapter.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onItemSelect(position: Int) {
                viewPager.currentItem = position
            }
        })
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = tabAdapter
        magicIndicator.navigator = commonNavigator
    }

    override fun initListeners() {
        iv_add_dynamic.setOnClickListener(this)
    }

    override fun loadData() {
        presenter.loadTopics()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_add_dynamic -> startActivity(Intent(context, AddDynamicActivity1::class.java))
        }
    }

    override fun showTopics(topics: List<DynamicTopic>?) {
        // On null or empty, only the placeholder is shown. The adapter keeps whatever data it had.
        if (!topics.isNullOrEmpty()) {
            tv_no_topic.visibility = View.GONE
            rv_topic.visibility = View.VISIBLE
            topicAdapter!!.setNewData(topics)
            // Prepended after setNewData so the new list doesn't replace it. The click handler
            // matches this name to open TopicActivity instead of a topic detail.
            topicAdapter!!.addData(0, DynamicTopic(1,0,"全部主题"))
        } else {
            tv_no_topic.visibility = View.VISIBLE
            rv_topic.visibility = View.GONE
        }
    }

    override fun showMessage(msg: String?) {
        toast(msg)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dynamic
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
