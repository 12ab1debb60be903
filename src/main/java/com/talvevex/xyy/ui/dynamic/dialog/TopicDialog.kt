/*
 * Loads topics from IDynamicCore into one flow layout in a bottom sheet and lets the user tap up
 * to three of them, which are echoed in a second flow layout. Each tap adds the topic to
 * selectedTopics and rebuilds the second layout from that set without a tag listener, so the
 * echoed tags get no click handling from here. OK posts a SelectedTopicEvent that holds a copy of
 * the selection on the event bus and then closes the dialog; close only dismisses it.
 */
package com.talvevex.xyy.ui.dynamic.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talvevex.ky.R
import com.talvevex.xyy.base.dialog.BaseDialogFragment
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.pelridor.erban.libcommon.eventbus.EventBusHelper
import com.pelridor.erban.libcommon.net.callback.ApiCallback
import com.pelridor.xchat_core.bean.TopicInfo
import com.pelridor.xchat_core.dynamic.IDynamicCore
import com.pelridor.xchat_core.dynamic.SelectedTopicEvent
import com.pelridor.xchat_framework.coremanager.CoreManager
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import com.pelridor.xchat_framework.util.util.ToastUtil
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import java.util.ArrayList

class TopicDialog : BaseDialogFragment(), View.OnClickListener {

    /**
     * mutableSetOf keeps insertion order, so the echoed tags and the posted list both follow the
     * order of the taps.
     */
    private val selectedTopics = mutableSetOf<TopicInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_topic, container, false)
    }


    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            // Full width with a height of 450 dp converted to pixels; this is done in onStart
            // because the window exists by then.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(450f))
        }
        dialog?.window?.run {
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        loadTopics()
    }

    private fun loadTopics() {
        CoreManager.getCore(IDynamicCore::class.java)
                .getTopic(object : ApiCallback.ResultListener<ServiceResult<List<TopicInfo>>> {
                    override fun onResponse(response: ServiceResult<List<TopicInfo>>?) {
                        // Only a successful response fills the list, and only while the dialog has its
                        // view. Errors leave it empty.
                        if (response!!.isSuccess && view != null) {
                            // fl_topic holds the loaded topics and gets the tag listener, while
                            // flow_layout shows the chosen ones.
                            val flowLayout = requireView().findViewById<TagFlowLayout>(com.pelridor.erban.R.id.fl_topic)
                            setupFlowLayout(flowLayout, response.data, true)
                        }
                    }

                    override fun onError(e: Exception?) {}
                })
    }

    private fun setupFlowLayout(layout: TagFlowLayout, topics: List<TopicInfo>, withListener: Boolean) {
        layout.setAdapter(object : TagAdapter<TopicInfo>(topics) {
            override fun getView(parent: FlowLayout, position: Int, topic: TopicInfo?): View {
                val itemView = LayoutInflater.from(context).inflate(R.layout.flow_item_dynamic_topic_label,
                        layout, false)
                itemView.findViewById<TextView>(R.id.tv_title).text = topic?.topicName
                itemView.findViewById<View>(R.id.iv_delete).visibility = View.INVISIBLE
                return itemView
            }
        })
        if (withListener) {
            layout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {

                    // The limit is checked before adding, so a tap with three topics already
                    // chosen is refused with a toast and the size stays at 3.
                    if (selectedTopics.size == 3) {
                        ToastUtil.showToast("最多选择3个话题")
                        return false
                    }
                    selectedTopics.add(topics[position])
                    // TagAdapter takes a List, so the set is copied in tap order, and the second
                    // layout gets a new adapter on every accepted tap.
                    val data: MutableList<TopicInfo> = ArrayList()
                    data.addAll(selectedTopics)
                    val flowLayout = requireView().findViewById<TagFlowLayout>(com.pelridor.erban.R.id.flow_layout)
                    setupFlowLayout(flowLayout, data, false)

                    return false
                }
            })
        }
    }

    private fun bindClickListeners() {
        requireView().findViewById<TextView>(com.pelridor.erban.R.id.tv_close).setOnClickListener(this)
        requireView().findViewById<TextView>(com.pelridor.erban.R.id.tv_ok).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_close -> {
                dismiss()
            }
            R.id.tv_ok -> {
                // Receivers get their own ArrayList copy, so later changes to selectedTopics do
                // not reach them.
                EventBusHelper.getInstance().post(SelectedTopicEvent(ArrayList<TopicInfo>().apply {
                    addAll(selectedTopics)
                }))
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
