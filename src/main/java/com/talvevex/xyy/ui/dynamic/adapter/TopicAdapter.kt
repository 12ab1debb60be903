/*
 * Lists TopicBean items as rows showing the topic name wrapped in hash marks. setTopics replaces
 * the backing list with a copy. onBindViewHolder casts each holder to TopicViewHolder, and
 * bindTopic fills the title and wires a row click. That click reports the bound position to the
 * OnTopicItemClickListener, which must be registered through setOnTopicItemClickListener before
 * any row is tapped.
 */
package com.talvevex.xyy.ui.dynamic.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.talvevex.ky.R
import com.pelridor.erban.libcommon.utils.CollectionUtils
import com.pelridor.xchat_core.user.bean.TopicBean

class TopicAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var topics = mutableListOf<TopicBean>()
    var listener: OnTopicItemClickListener? = null
        private set

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(viewGroup, viewType)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        bindTopic(viewHolder as TopicViewHolder, position)
    }

    override fun getItemCount(): Int {
        return topics.size
    }

    /**
     * Null or empty input leaves zero topics. Otherwise the list is copied, so the caller's later
     * edits do not show here.
     */
    fun setTopics(topicBeans: List<TopicBean>?) {
        topics.clear()

        if (!CollectionUtils.isEmpty(topicBeans)) {
            topics = ArrayList(topicBeans!!)
        }
    }

    fun inflateViewHolder(viewGroup: ViewGroup, viewType: Int): TopicViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_topic_list, viewGroup, false)
        return TopicViewHolder(view)
    }

    fun bindTopic(viewHolder: TopicViewHolder, position: Int) {
        val topicBean = topics[position]
        // For a topicName of "music" the title reads "#music#". Under Kotlin string concatenation,
        // a null name becomes "#null#".
        viewHolder.title.text = "#" + topicBean.topicName + "#"
        viewHolder.root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // listener is read with !!, so a click before setOnTopicItemClickListener throws.
                // The position passed is the one captured when the row was bound.
                listener!!.onTopicClick(position)
            }
        })
    }

    fun setOnTopicItemClickListener(onTopicItemClickListener: OnTopicItemClickListener) {
        listener = onTopicItemClickListener
    }

    inner class TopicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root: RelativeLayout
        private val photo: ImageView
        val title: TextView
        private val content: TextView
        private val hotCount: TextView

        init {
            root = itemView.findViewById(R.id.rl_topic_root)
            photo = itemView.findViewById(R.id.iv_topic_photo)
            title = itemView.findViewById(R.id.tv_topic_title)
            content = itemView.findViewById(R.id.tv_topic_content)
            hotCount = itemView.findViewById(R.id.tv_topic_hot_count)
        }
    }

    interface OnTopicItemClickListener {
        fun onTopicClick(position: Int)
    }
}
