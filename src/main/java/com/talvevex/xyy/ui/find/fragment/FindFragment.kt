package com.talvevex.xyy.ui.find.fragment

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.talvevex.ky.R
import com.talvevex.xyy.base.adapter.FragmentTabAdapter
import com.talvevex.xyy.base.fragment.BaseFragment
import com.talvevex.xyy.ui.dynamic.activity.DynamicMsgActivity
import com.talvevex.xyy.ui.dynamic.fragment.DynamicFragment
import com.talvevex.xyy.ui.me.activities.ActivityFragment
import com.talvevex.xyy.ui.message.adapter.TabAdapter
import com.talvevex.xyy.ui.widget.magicindicator.MagicIndicatorHelper
import com.talvevex.xyy.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.pelridor.xchat_core.find.IFindCoreClient
import com.pelridor.xchat_core.home.TabInfo
import com.pelridor.xchat_core.im.notification.INotificationCoreClient
import com.pelridor.xchat_framework.coremanager.CoreEvent
import kotlinx.android.synthetic.main.fragment_find.*

/**
 * 发现
 */
class FindFragment : BaseFragment() {

    // The count lives in the companion, so it is shared by every instance and outlives view
    // recreation. Calling setMsgCount alone does not redraw the badge.
    companion object {
        private var msgCount = 0
        fun setMsgCount(msgCount: Int) {
            this.msgCount = msgCount
        }
    }

    override fun setupViewPager() {
        // Page order must match tabInfoList below, because a tab's index is used directly as the
        // pager position.
        val list: MutableList<Fragment> = ArrayList(3)
        list.add(DynamicFragment())
        list.add(FindSpeedFragment())
        list.add(ActivityFragment())
        val tabInfoList: MutableList<TabInfo> = ArrayList()
        tabInfoList.add(TabInfo(1, "动态圈"))
        tabInfoList.add(TabInfo(2, "迎萌新"))
        tabInfoList.add(TabInfo(3, "活动"))
        val tabAdapter = TabAdapter(context, tabInfoList)
        tabAdapter.textSize = 22
        tabAdapter.scale = 0.8f
        tabAdapter.selectedColorRes = R.color.color_A491FE
        tabAdapter.onTabClickListener = object : TabAdapter.OnTabClickListener {
            override fun onTabClick(index: Int) {
                viewPager.currentItem = index
            }
        }
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = false
        commonNavigator.adapter = tabAdapter
        indicator.navigator = commonNavigator
        viewPager.adapter = FragmentTabAdapter(childFragmentManager, list)
        // With three pages this keeps every page alive, so switching tabs never rebuilds them.
        viewPager.offscreenPageLimit = 3
        MagicIndicatorHelper.bind(indicator, viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            // The message ring belongs to the first page only and is hidden on the others.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    fl_dynamic_ring.visibility = View.VISIBLE
                } else {
                    fl_dynamic_ring.visibility = View.GONE
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

        })
    }

    override fun setupRingClick() {
        iv_dynamic_ring.setOnClickListener {
            startActivity(Intent(mContext, DynamicMsgActivity::class.java))
            // The count is cleared before redrawing, so the badge hides and the ring goes back to
            // the plain icon.
            setMsgCount(0)
            onUpdateMsgCount()
        }
    }

    @CoreEvent(coreClientClass = IFindCoreClient::class)
    fun onUpdateMsgCount() {
        if (msgCount > 0) {
            // This caps the stored count itself, not just the text. For example, 120 pending
            // notices show as 99, and the badge never exceeds two digits.
            if (msgCount > 99) msgCount = 99
            tv_msg_count.text = msgCount.toString()
            tv_msg_count.visibility = View.VISIBLE
            iv_dynamic_ring.setImageResource(R.drawable.ic_dynamic_ring2)
        } else {
            iv_dynamic_ring.setImageResource(R.drawable.ic_dynamic_ring)
            tv_msg_count.visibility = View.GONE
        }
    }

    /**
     * 动态消息提醒
     */
    @CoreEvent(coreClientClass = INotificationCoreClient::class)
    fun onReceivedCustomNotification(attachment: JSONObject) {
        // getIntValue yields 0 for a missing key, so attachments without these fields never match.
        val first = attachment.getIntValue("first")
        val second = attachment.getIntValue("second")
        // A notification counts as a new dynamic message only when its first and second values are
        // both 38.
        if (first == 38 && second == 38) {
            msgCount += 1
            onUpdateMsgCount()
        }
    }

    override fun getRootLayoutId(): Int = R.layout.fragment_find

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
