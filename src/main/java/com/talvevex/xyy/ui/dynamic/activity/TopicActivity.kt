/*
 * Lists topics from the presenter, and depending on the "type" extra either opens a topic's detail
 * screen or hands the chosen topic back to the caller. start with type 1 launches for a result
 * with request code 101. A click in that mode returns RESULT_OK with the topic under the "bean"
 * extra. The topics list is shared with the adapter, and it is replaced and handed to the adapter
 * again on each load.
 */
package com.talvevex.xyy.ui.dynamic.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.talvevex.ky.R
import com.talvevex.xyy.base.activity.BaseMvpActivity
import com.talvevex.xyy.dynamic2.TopicPresenter
import com.talvevex.xyy.dynamic2.TopicView
import com.talvevex.xyy.ui.dynamic.adapter.TopicAdapter
import com.pelridor.erban.libcommon.base.factory.CreatePresenter
import com.pelridor.erban.libcommon.utils.CollectionUtils
import com.pelridor.xchat_core.user.bean.TopicBean
import kotlinx.android.synthetic.main.activity_topic.*

@CreatePresenter(TopicPresenter::class)
class TopicActivity : BaseMvpActivity<TopicView, TopicPresenter>(), TopicView,
        TopicAdapter.OnTopicItemClickListener {

    private var adapter: TopicAdapter? = null
    // Backing list for the adapter. onTopicsLoaded swaps in a new list object, so the adapter must
    // be given the new reference each time.
    private var topics: MutableList<TopicBean> = ArrayList()
    private var type: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic)
        // A missing extra gives 0, which selects the detail-opening mode.
        type = intent.getIntExtra("type", 0)

        toolbar.setOnBackBtnListener { finish() }

        initRecycler()
        presenter.loadTopics()
    }

    private fun initRecycler() {
        rv_topic.layoutManager = LinearLayoutManager(this)
        adapter = TopicAdapter(this)
        adapter!!.setTopics(topics)
        adapter!!.setOnTopicItemClickListener(this)
        rv_topic.adapter = adapter
    }

    override fun onTopicClick(position: Int) {
        // Clicks are ignored while no topics are loaded. Type 1 hands the topic back to its caller.
        if (topics.size > 0) {
            if (type == 1) {
                setResult(Activity.RESULT_OK, Intent().putExtra("bean", topics[position]))
                finish()
                return
            }
            // Any type other than 1 opens the detail screen keyed by the clicked topic's topicId.
            TopicDetailActivity.start(topics[position].topicId, this)
        }
    }

    // Clears first, so a null or empty result leaves an empty list. A non-empty result is copied
    // into a new mutable list.
    override fun onTopicsLoaded(topics: MutableList<TopicBean>?) {
        this.topics.clear()
        if (!CollectionUtils.isEmpty(topics)) {
            this.topics = topics!!.toMutableList()
        }
        // Re-sets the list because the reference may have changed above, then redraws.
        adapter!!.setTopics(this.topics)
        adapter!!.notifyDataSetChanged()
    }

    override fun onLoadError(error: String?) {
        toast(error)
    }

    companion object {
        /**
         * Callers that pass type 1 should handle request code 101 in onActivityResult to receive
         * the "bean" extra.
         */
        fun start(type: Int, context: Activity) {
            val intent = Intent(context, TopicActivity::class.java)
            intent.putExtra("type", type)
            // type 1 opens the list for a result
            if (type == 1) {
                context.startActivityForResult(intent, 101)
            } else {
                context.startActivity(intent)
            }
        }
    }
}
