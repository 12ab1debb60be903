/*
 * Binds each DynamicInfoNew into an item_dynamic_list_new row by filling the avatar, nick, gender
 * icon, level, badges, picture grid, topic labels, description, time and counts. Taps on the row's
 * child views go back to the host through the library's item child click listener, using the ids
 * registered on each bind. The mode given at construction is read only to decide whether the
 * pinned badge may show. Topic labels get their own nested adapter, and tapping one opens the
 * topic detail screen through onTopicClick.
 */
package com.talvevex.xyy.ui.dynamic.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvevex.ky.R;
import com.talvevex.xyy.ui.dynamic.activity.TopicDetailActivity;
import com.talvevex.xyy.ui.widget.MHLevelView;
import com.talvevex.xyy.ui.widget.ninegrid.NineGridTestLayout;
import com.talvevex.xyy.utils.ImageLoadUtils;
import com.pelridor.xchat_core.dynamic.DynamicTopic;
import com.pelridor.xchat_core.find.dynamic.DynamicInfoNew;

import java.util.ArrayList;
import java.util.List;

public class DynamicListAdapter extends BaseQuickAdapter<DynamicInfoNew, BaseViewHolder> {

    /**
     * Only mode 3 lets the pinned badge follow item.getTop(); any other value always hides it.
     */
    private int mode;

    @Override
    protected void convert(final BaseViewHolder helper, DynamicInfoNew item) {
        bindDynamic(helper, item);
    }

    public DynamicListAdapter(int mode) {
        super(R.layout.item_dynamic_list_new);
        this.mode = mode;
    }

    protected void bindDynamic(final BaseViewHolder helper, DynamicInfoNew item) {
        // Registers the child ids every time a row is bound, including the whole-row container
        // ll_item, so the host tells taps apart by view id.
        helper.addOnClickListener(R.id.iv_more_operate);
        helper.addOnClickListener(R.id.tv_like);
        helper.addOnClickListener(R.id.iv_avatar);
        helper.addOnClickListener(R.id.ll_item);
        helper.addOnClickListener(R.id.ll_nick);
        helper.addOnClickListener(R.id.tv_msg);

        helper.addOnClickListener(R.id.tv_desc);

        // 头像
        if (item.getAvatar() != null) {
            ImageLoadUtils.loadAvatar(mContext, item.getAvatar(), helper.getView(R.id.iv_avatar));
        }
        // 昵称
        helper.setText(R.id.tv_nick, item.getNick());
        // Only gender 1 gets the boy icon; every other value, including 0 or an unset value, gets
        // the girl icon.
        if (item.getGender() == 1) {
            helper.setImageResource(R.id.iv_sex, R.drawable.sy_ic_common_boy);
        } else {
            helper.setImageResource(R.id.iv_sex, R.drawable.sy_ic_common_girl);
        }
        // 等级
        MHLevelView levelView = helper.getView(R.id.view_level);
        int experLevel = item.getUserGrade();
        levelView.setMHExperLevel(experLevel);
        // 认证标签
        helper.getView(R.id.iv_nameAuth).setVisibility(item.getRealAuth() == 1 ? View.VISIBLE : View.GONE);
        // 状态标签
        helper.getView(R.id.iv_status).setVisibility(item.getStatus() == 2 ? View.VISIBLE : View.GONE);
        // 置顶标签
        if (mode == 3) {
            helper.getView(R.id.iv_top).setVisibility(item.getTop() == 1 ? View.VISIBLE : View.GONE);
        } else {
            // Hides the badge explicitly because rows are recycled, and a reused view could still
            // show the badge from an earlier mode-3 item.
            helper.getView(R.id.iv_top).setVisibility(View.GONE);
        }
        // 动态图片
        NineGridTestLayout imgList = helper.getView(R.id.nv_photo);
        // A null or empty picUrl hides the grid. Otherwise the value is split on commas, so
        // "a.jpg,b.jpg" gives two urls, while "a.jpg," gives only one because split drops trailing
        // empty strings.
        if (item.getPicUrl() != null) {
            imgList.setVisibility(View.VISIBLE);
            if (!item.getPicUrl().isEmpty()) {
                String[] picUrl = item.getPicUrl().split(",");
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < picUrl.length; i++) {
                    urls.add(picUrl[i]);
                }
                // The grid's display options are set again on each bind, before the url list is
                // handed over.
                imgList.setIsShowAll(false);
                imgList.setSpacing(5f);
                imgList.setItemRadius(6);
                imgList.setUrlList(urls);
            } else {
                imgList.setVisibility(View.GONE);
            }
        } else {
            imgList.setVisibility(View.GONE);
        }
        // 动态话题
        RecyclerView topic = helper.getView(R.id.rv_topic);

        // Builds a new layout manager and label adapter on each bind so a recycled row never keeps
        // the previous item's topics; label taps go to onTopicClick.
        if (item.getTopicsArr() != null && !item.getTopicsArr().isEmpty()) {
            topic.setVisibility(View.VISIBLE);
            topic.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            DynamicTopicLabelAdapter labelAdapter = new DynamicTopicLabelAdapter();
            labelAdapter.setNewData(item.getTopicsArr());
            labelAdapter.setOnItemClickListener(this::onTopicClick);
            topic.setAdapter(labelAdapter);
        } else {
            topic.setVisibility(View.GONE);
        }
        TextView tv_desc = helper.getView(R.id.tv_desc);
        // 动态描述
        if (item.getContent() != null) {
            tv_desc.setVisibility(View.VISIBLE);
            // Null content and empty content both end with the description hidden, so no blank
            // text line is left in the row.
            if(!TextUtils.isEmpty(item.getContent())) {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(item.getContent());
                tv_desc.setText(stringBuilder);
                tv_desc.setVisibility(View.VISIBLE);
            }else {
                tv_desc.setVisibility(View.GONE);
            }
        } else {
            tv_desc.setVisibility(View.GONE);
        }
        // 发布时间
        if (item.getSendTime() != null) {
            helper.setText(R.id.tv_date, item.getSendTime());
        } else {
            helper.setText(R.id.tv_date, "");
        }
        // 点赞量
        TextView like = helper.getView(R.id.tv_like);

        // Starts from the plain like icon and swaps in the selected icon when the item is liked.
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_dynamic_like);
        if (item.getLike()) {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_dynamic_like_select);
        }
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set first;
        // here they take the minimum width and intrinsic height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
        like.setCompoundDrawables(drawable, null, null, null);

        // String concatenation turns the count into text, so a count of 12 is shown as "12".
        like.setText("" + item.getLikeCount());
        helper.setText(R.id.tv_msg, "" + item.getCountComment());
    }


    /**
     * Reads the tapped topic from the label adapter's data by position and opens its detail
     * screen. The cast relies on the adapter set in bindDynamic, and any exception, such as a
     * stale position, is printed and ignored.
     */
    private void onTopicClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            DynamicTopic topic = ((DynamicTopicLabelAdapter) adapter).getData().get(position);
            TopicDetailActivity.Companion.start(topic.getTopicId(), mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
