/*
 * Shows one post in detail, with its comments below it. onCreate reads the post id and the
 * serialized post from the Intent, binds the post header and asks the presenter to load comments.
 * The presenter reports back through the DynamicCommentView callbacks: pushing or deleting a
 * comment triggers a full reload, a like change updates the header locally, and deleting the post
 * closes the screen. Action sheets for comments (long press) and for the post (more button) offer
 * delete or report items depending on how the commenter, the post author and the signed-in uid
 * compare.
 */
package com.talvevex.xyy.ui.dynamic.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View

import android.support.v4.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvevex.ky.R
import com.talvevex.xyy.base.activity.BaseMvpActivity
import com.talvevex.xyy.dynamic2.DynamicCommentPresenter
import com.talvevex.xyy.dynamic2.DynamicCommentView
import com.talvevex.xyy.room.avroom.other.ReportMenuItemFactory
import com.talvevex.xyy.ui.common.widget.dialog.ConfirmDialog
import com.talvevex.xyy.ui.dynamic.adapter.CommentAdapter1
import com.talvevex.xyy.ui.dynamic.adapter.DynamicTopicLabelAdapter
import com.talvevex.xyy.utils.ClickUtils
import com.talvevex.xyy.utils.ImageLoadUtils
import com.talvevex.xyy.utils.RechargeNavigator
import com.pelridor.erban.libcommon.base.factory.CreatePresenter
import com.pelridor.erban.libcommon.dialog.ActionSheetItem
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.bean.DynamicCommentInfo
import com.pelridor.xchat_core.dynamic.DynamicTopic
import com.pelridor.xchat_core.find.dynamic.DynamicInfoNew
import com.pelridor.xchat_framework.coremanager.CoreManager

import kotlinx.android.synthetic.main.activity_dynamic_detail_1.*


/**
 * 用户动态详情
 */
@CreatePresenter(value = DynamicCommentPresenter::class)
class DynamicDetailActivity1 : BaseMvpActivity<DynamicCommentView, DynamicCommentPresenter>(), DynamicCommentView {

    // Taken from the "id" extra and stays -1 if absent; it drives comment loading and posting,
    // while liking and deleting the post use dynamicInfo.dynamicId instead.
    private var dynamicId: Long = -1

    // Null when the "bean" extra is missing; then the header stays unbound, onPraiseSet does
    // nothing and comment long-presses are consumed without a menu.
    private var dynamicInfo: DynamicInfoNew? = null

    // Assigned in setupViews, which runs before any presenter call, so the !! uses elsewhere
    // depend on that order.
    private var commentAdapter: CommentAdapter1? = null


    // loadComments is called last so that the adapter already exists when onCommentsLoaded
    // arrives.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_detail_1)
        dynamicId = intent.getLongExtra("id", -1)
        setupViews()
        // A missing extra gives null, but an extra of another type would throw ClassCastException
        // here.
        this.dynamicInfo = intent.getSerializableExtra("bean") as DynamicInfoNew?
        val item = this.dynamicInfo
        if (item != null) {
            bindDynamicInfo(item)
        }
        toolbar.setOnBackBtnListener {
            finish()
        }
        presenter.loadComments(dynamicId)

    }

    private fun setupViews() {

        recycler_view.layoutManager = LinearLayoutManager(this)
        this.commentAdapter = CommentAdapter1()
        // A child click on a comment row opens the commenter's profile; a null item is skipped.
        this.commentAdapter!!.setOnItemChildClickListener { _, _, position ->
            val item = commentAdapter!!.getItem(position)
            if (item != null) {
                val uid = item.uid
                RechargeNavigator.openUserInfo(this, uid)
            }
        }
        this.commentAdapter!!.setOnItemLongClickListener(CommentLongClickListener(this))
        recycler_view.adapter = commentAdapter
        // The text is sent as typed, even when empty, and the field is cleared at once without
        // waiting for the result; the list refreshes through onCommentPushed.
        tv_send.setOnClickListener {
            val content: String = et_content.text.toString()
            presenter.pushComment(content, dynamicId)
            et_content.setText("")
        }

    }


    override fun onCommentPushed() {
        presenter.loadComments(dynamicId)
    }

    override fun onCommentDeleted() {
        presenter.loadComments(dynamicId)
    }

    override fun onCommentsLoaded(list: List<DynamicCommentInfo>?) {
        // A null list makes both labels show the text "null", since the size is interpolated as a
        // nullable value.
        tv_msg.text = "${list?.size}"
        tv_count.text = "共${list?.size}条评论"
        commentAdapter!!.setNewData(list)
    }


    // The listeners capture the parameter, which onCreate passes as the same object held in the
    // dynamicInfo field.
    private fun bindDynamicInfo(dynamicInfo: DynamicInfoNew) {
        iv_avatar.setOnClickListener(View.OnClickListener {
            RechargeNavigator.openUserInfo(this, dynamicInfo.uid)
        })
        tv_like.setOnClickListener(View.OnClickListener {
            if (ClickUtils.isFastClick()) {
                return@OnClickListener
            }
            // The new state is the negation of the field's current like flag, which onPraiseSet
            // updates, so each accepted tap alternates true and false; taps flagged by
            // ClickUtils.isFastClick are dropped.
            presenter.setPraise(dynamicInfo.dynamicId, !this@DynamicDetailActivity1.dynamicInfo?.like!!, 0)
        })

        iv_more_operate.setOnClickListener(View.OnClickListener {
            showDynamicOperateDialog(dynamicInfo, 0)
        })


        if (dynamicInfo.avatar != null)
            ImageLoadUtils.loadImage(this, dynamicInfo.avatar, iv_avatar)
        tv_nick.text = dynamicInfo.nick

        // Only gender 1 gets the boy icon; 0 or any other value shows the girl icon.
        if (dynamicInfo.gender == 1) {
            iv_sex.setImageResource(R.drawable.sy_ic_common_boy)
        } else {
            iv_sex.setImageResource(R.drawable.sy_ic_common_girl)
        }

        iv_nameAuth.visibility = if (dynamicInfo.realAuth == 1) View.VISIBLE else View.GONE

        iv_status.visibility = if (dynamicInfo.status == 2) View.VISIBLE else View.GONE

        iv_top.visibility = if (dynamicInfo.top == 1) View.VISIBLE else View.GONE


        // picUrl is a comma-separated list, so "a.jpg,b.jpg" becomes two grid items; null or an
        // empty string hides the grid.
        if (dynamicInfo.picUrl != null) {
            nv_photo.visibility = View.VISIBLE
            val picList = dynamicInfo.picUrl
            if (picList.isNotEmpty()) {
                val picUrls = picList.split(",")
                nv_photo.setIsShowAll(false)
                nv_photo.setSpacing(5f)
                nv_photo.setItemRadius(6)
                nv_photo.setUrlList(picUrls)
            } else {
                nv_photo.visibility = View.GONE
            }

        } else {
            nv_photo.visibility = View.GONE
        }

        if (!dynamicInfo.topicsArr.isNullOrEmpty()) {
            rv_topic.visibility = View.VISIBLE
            rv_topic.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            val dynamicTopicLabelAdapter = DynamicTopicLabelAdapter()
            dynamicTopicLabelAdapter.setNewData(dynamicInfo.topicsArr)

            // Any exception from the index lookup or the navigation is printed and swallowed, so a
            // bad tap does nothing.
            dynamicTopicLabelAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
                try {
                    // 跳转话题详情
                    val dynamicTopic: DynamicTopic = dynamicTopicLabelAdapter.data[position]
                    val topicId = dynamicTopic.topicId
                    TopicDetailActivity.start(topicId, this)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            rv_topic.adapter = dynamicTopicLabelAdapter
        } else {
            rv_topic.visibility = View.GONE
        }

        // Null and empty content both hide the description.
        if(dynamicInfo.content!=null){
            tv_desc.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(dynamicInfo.content)) {
                val content = SpannableStringBuilder(dynamicInfo.content)
                tv_desc.text = content
                tv_desc.visibility = View.VISIBLE
            } else {
                tv_desc.visibility = View.GONE
            }
        }else{
            tv_desc.visibility = View.GONE
        }

        // With a null sendTime the label keeps its layout text.
        if (dynamicInfo.sendTime != null) {
            tv_date.text = dynamicInfo.sendTime
        }

        // setBounds is required because setCompoundDrawables draws with the drawable's existing
        // bounds; width comes from minimumWidth and height from intrinsicHeight.
        var drawable = ContextCompat.getDrawable(this, R.drawable.ic_dynamic_like)
        if (dynamicInfo.like) {
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_dynamic_like_select)
        }
        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.intrinsicHeight)
        tv_like.setCompoundDrawables(drawable, null, null, null)
        tv_like.text = "${dynamicInfo.likeCount}"

    }

    // The count is adjusted locally instead of reloading: likeCount 5 with like true becomes 6,
    // with like false becomes 4. The id and type arguments are ignored.
    override fun onPraiseSet(id: Long, like: Boolean, type: Int) {
        val dynamicInfo: DynamicInfoNew? = this.dynamicInfo
        if (dynamicInfo != null) {
            var drawable = ContextCompat.getDrawable(this, R.drawable.ic_dynamic_like)
            if (like) {
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_dynamic_like_select)
            }
            drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.intrinsicHeight)
            tv_like.setCompoundDrawables(drawable, null, null, null)
            if (like) {
                dynamicInfo.likeCount += 1
            } else {
                dynamicInfo.likeCount -= 1
            }
            dynamicInfo.like = like
            tv_like.text = "${dynamicInfo.likeCount}"
        }

    }


    // A successful delete of the post shows a toast and closes this screen.
    override fun onDynamicDeleted(id: Long, type: Int) {
        toast("删除成功")
        finish()
    }

    // The message may be null when the exception or its message is absent.
    override fun onError(e: Exception?) {
        toast(e?.message)
    }

    // Holds the activity to reach its adapter, post and presenter; every path returns true, so the
    // long press is always consumed.
    private class CommentLongClickListener constructor(private val activity: DynamicDetailActivity1) : BaseQuickAdapter.OnItemLongClickListener {

        override fun onItemLongClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int): Boolean {
            if (activity.dynamicInfo == null) {
                return true
            }
            val item = activity.commentAdapter!!.getItem(position)
            if (item == null) {
                return true
            }

            val actionSheetItems = ArrayList<ActionSheetItem>()
            val reportItem = ReportMenuItemFactory.create(activity, 1, "举报")
            val deleteItem = ActionSheetItem("删除", DeleteCommentCallback(item, this))
            // The uid is nullable; a null uid never equals the author's or the signed-in uid, so
            // it falls through to the report-only branch.
            val uid: Long? = item.uid
            val postInfo: DynamicInfoNew? = activity.dynamicInfo
            val postUserId = postInfo!!.uid
            // Example: commenter 7 on author 7's post gets delete and report without checking the
            // viewer; commenter 8 gets delete only if the viewer is 8, else report only.
            if (uid == postUserId) {
                // 评论者是动态作者：可删除也可举报
                actionSheetItems.add(deleteItem)
                actionSheetItems.add(reportItem)
            } else {
                // 只有评论者本人可以删除，其他人只能举报
                val session = CoreManager.getCore(IAuthCore::class.java)
                val myUid: Long = session.currentUid
                if (myUid == uid) {
                    actionSheetItems.add(deleteItem)
                } else {
                    actionSheetItems.add(reportItem)
                }
            }
            activity.actionSheet().show(actionSheetItems, activity.getString(R.string.cancel))

            return true
        }

        /**
         * Deletion waits for a non-cancelable confirmation; on OK the presenter deletes by
         * commentId, and success reloads the list through onCommentDeleted.
         */
        private class DeleteCommentCallback(private val comment: DynamicCommentInfo, private val listener: CommentLongClickListener) : ActionSheetItem.ActionSheetItemClickListener {
            override fun onClick() {
                val confirmDialog = ConfirmDialog(listener.activity)
                confirmDialog.setCancelable(false)
                confirmDialog.show("确定删除该评论吗？", "确定", "取消", ConfirmDialog.ConfirmDialogOkListener {
                    val commentId = comment.commentId
                    listener.activity.presenter.deleteComment(commentId)
                })
            }
        }

    }


    // flag is passed through unchanged to deleteDynamic; the only caller passes 0. The poster sees
    // a delete sheet behind a confirmation, and anyone else gets the report sheet instead.
    private fun showDynamicOperateDialog(dynamicInfo: DynamicInfoNew, flag: Int) {
        val actionSheetItems = ArrayList<ActionSheetItem>()
        val uid: Long = dynamicInfo.uid
        if (uid == CoreManager.getCore(IAuthCore::class.java).currentUid) {
            val deleteItem = ActionSheetItem("删除", ActionSheetItem.ActionSheetItemClickListener {
                val confirmDialog = ConfirmDialog(this)
                confirmDialog.setCancelable(false)
                confirmDialog.show("确定删除动态", "确定", "取消", ConfirmDialog.ConfirmDialogOkListener {
                    presenter.deleteDynamic(dynamicInfo.dynamicId, flag)
                })
            })
            actionSheetItems.add(deleteItem)
            actionSheet().show(actionSheetItems, getString(R.string.cancel))
        } else {
            showReportDialog(CoreManager.getCore(IAuthCore::class.java).currentUid, dynamicInfo.uid, dynamicInfo.dynamicId)
        }

    }
    // Builds a one-item sheet whose report entry carries the viewer's uid, the author's uid and
    // the post id.
    private fun showReportDialog(myUid: Long, postUid: Long, dynamicId: Long) {
        val actionSheetItems = ArrayList<ActionSheetItem>()

        val reportItem = ReportMenuItemFactory.create(this, 3, postUid, "举报", myUid, dynamicId)
        actionSheetItems.add(reportItem)

        actionSheet().show(actionSheetItems, getString(R.string.cancel))
    }

    companion object {
        /**
         * A null context is ignored. The id and the post travel as separate extras, and the id
         * alone decides which comments load.
         */
        fun start(context: Context?, dynamicId: Long, dynamicInfo: DynamicInfoNew) {

            if (context != null) {
                context.startActivity(Intent(context, DynamicDetailActivity1::class.java).putExtra("id", dynamicId).putExtra("bean", dynamicInfo))
            }
        }
    }

}
