/*
 * Shows one topic's header (images, title, dynamic count and note) above a single-tab pager that
 * holds a DynamicListFragment built with the topic id. topicId is read from the intent, defaulting
 * to -1, before initTabs, because the fragment is created with it. The detail is requested on
 * every onResume. A progress dialog shown in onCreate is dismissed by either presenter callback.
 * The loaded topic is stored for the add-dynamic button, which does nothing until a load succeeds.
 */
package com.talvevex.xyy.ui.dynamic.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.view.View
import com.talvevex.ky.R
import com.talvevex.xyy.base.activity.BaseMvpActivity
import com.talvevex.xyy.base.adapter.FragmentTabAdapter
import com.talvevex.xyy.dynamic2.TopicPresenter
import com.talvevex.xyy.dynamic2.TopicView
import com.talvevex.xyy.ui.dynamic.fragment.DynamicListFragment
import com.talvevex.xyy.ui.message.adapter.TabAdapter
import com.talvevex.xyy.ui.widget.magicindicator.MagicIndicatorHelper
import com.talvevex.xyy.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.talvevex.xyy.utils.ImageLoadUtils
import com.pelridor.erban.libcommon.base.factory.CreatePresenter
import com.pelridor.xchat_core.home.TabInfo
import com.pelridor.xchat_core.user.bean.TopicBean
import kotlinx.android.synthetic.main.activity_topic_detail.*

@CreatePresenter(TopicPresenter::class)
class TopicDetailActivity : BaseMvpActivity<TopicView, TopicPresenter>(), View.OnClickListener, TopicView {

    private val tabs: ArrayList<TabInfo> = ArrayList()
    // Stays -1 when the intent carries no "topicId" extra.
    private var topicId = -1
    // Null until onTopicLoaded delivers a topic, and reset to null if that callback brings none.
    private var topic: TopicBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_detail)

        // Must come before initTabs, which passes topicId to the list fragment.
        topicId = intent.getIntExtra("topicId", -1)
        initTabs()
        bindListeners()
        // Dismissed by onTopicLoaded or onTopicLoadError after the request made in onResume.
        dialogHelper().showProgressDialogWithText(this, "正在获取数据...")
    }

    private fun bindListeners() {

        // switch title and back icon to dark once the header is half collapsed
        abl_topic_detail.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->

            val topHead = rl_topic_detail_head
            // verticalOffset is 0 when expanded and grows more negative as the bar collapses. For
            // example, with a 400 px head the colours switch at -200 or below.
            if (verticalOffset <= -topHead.height / 2) {
                tv_title.setTextColor(resources.getColor(R.color.black))
                iv_back.setImageResource(R.drawable.icon_nav_back_black)
            } else {
                tv_title.setTextColor(resources.getColor(R.color.white))
                iv_back.setImageResource(R.drawable.icon_nav_back)
            }
        })

        iv_add_dynamic.setOnClickListener(this)
        iv_back.setOnClickListener(this)
    }

    private fun initTabs() {
        // There is one tab and one fragment, so tab index 0 matches pager page 0.
        tabs.add(TabInfo(1, "推荐"))

        val fragments = ArrayList<Fragment>()
        // Built with the current topicId, so the id must already be read from the intent.
        fragments.add(DynamicListFragment.Factory.newInstance(7, topicId = topicId))

        // 配置切换器
        val adapter = TabAdapter(this, tabs)
        adapter.setSelectedColorRes(R.color.color_A491FE)
        adapter.setScale(0.9f)
        // A tab click selects the pager page at the same index as the tab.
        adapter.setOnTabClickListener { index -> viewPager.currentItem = index }

        val commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode = false
        commonNavigator.adapter = adapter
        magicIndicator.navigator = commonNavigator

        // 配置ViewPager
        viewPager.adapter = FragmentTabAdapter(supportFragmentManager, fragments)

        // 配置 magicIndicator 和 ViewPager 的联动
        MagicIndicatorHelper.bind(magicIndicator, viewPager)
    }

    // Reloads on every return to the foreground, not only the first start. Only the first load is
    // covered by the progress dialog from onCreate.
    override fun onResume() {
        super.onResume()
        presenter.loadTopicDetail(topicId, 0)
    }

    // A null topic leaves the header as it was, but clears the stored topic, which disables the
    // add-dynamic action.
    override fun onTopicLoaded(topic: TopicBean?) {
        dialogHelper().dismissDialog()
        this.topic = topic
        if (topic != null) {
            ImageLoadUtils.loadImage(this, topic.picUrl, iv_topic_big_photo)
            ImageLoadUtils.loadRoundImage(this, topic.picUrl, iv_topic_photo)
            // The topic name is shown wrapped in '#' characters.
            tv_topic_title.text = "#" + topic.topicName + "#"
            tv_topic_hot_count.text = "${topic.dynamicCount} 动态"
            tv_topic_content.text = topic.note
        }
    }

    override fun onTopicLoadError(error: String?) {
        dialogHelper().dismissDialog()
        toast(error)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.iv_add_dynamic -> {
                // Ignored until a topic has loaded, because the launch needs a non-null TopicBean.
                if(topic != null) AddDynamicActivity1.launch(this, topic!!)
            }
        }
    }

    companion object {
        /**
         * Opens the detail screen for the given id, which is read back under the same "topicId"
         * key in onCreate.
         */
        fun start(topicId: Int, context: Context) {
            val intent = Intent(context, TopicDetailActivity::class.java)
            intent.putExtra("topicId", topicId)
            context.startActivity(intent)
        }
    }
}
