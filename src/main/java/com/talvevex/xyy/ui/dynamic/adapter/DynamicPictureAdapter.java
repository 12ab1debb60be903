/*
 * Binds a list of DynamicPictureInfo into item_dynamic_picture cells and loads each url with 7dp
 * rounded corners. A list holding a single picture shows it as a fixed 228dp square. With more
 * pictures, each cell is sized to a third of the usable screen width, giving a three-column grid.
 * Image taps reach the host as child clicks on iv_img.
 */
package com.talvevex.xyy.ui.dynamic.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvevex.ky.R;
import com.talvevex.xyy.utils.ImageLoadUtils;
import com.pelridor.xchat_core.find.dynamic.DynamicPictureInfo;
import com.pelridor.xchat_framework.util.util.DensityUtil;

public class DynamicPictureAdapter extends BaseQuickAdapter<DynamicPictureInfo, BaseViewHolder> {

    public DynamicPictureAdapter() {
        super(R.layout.item_dynamic_picture);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicPictureInfo item) {
        bindPicture(helper, item);
    }
    protected void bindPicture(BaseViewHolder helper, DynamicPictureInfo item) {

        ImageView imageView = helper.getView(R.id.iv_img);
        // Sizing depends on the size of the whole list, not on this item, so every cell in one
        // list is sized the same way.
        if (mData.size() == 1) {
            setFixedSize(imageView);
        } else {
            setGridSize(imageView);
        }
        helper.addOnClickListener(R.id.iv_img);
        ImageLoadUtils.loadRoundImage(mContext, item.getUrl(), imageView, DensityUtil.dip2px(mContext, 7f));
    }

    private void setFixedSize(ImageView imageView) {
        // The cast requires the image's parent in the item layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = DensityUtil.dip2px(mContext, 228.f);
        layoutParams.height = DensityUtil.dip2px(mContext, 228.f);
        imageView.setLayoutParams(layoutParams);
    }

    private void setGridSize(ImageView imageView) {
        int screenWidth = DensityUtil.getScreenWidth(mContext);
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.dynamic_list_margin);
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.dynamic_list_padding);
        // 图片间的边距
        int pictureMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dynamic_list_picture_margin);
        // 每行 3 张图片，减去 3 份图片边距后均分
        int width = (screenWidth - margin * 2 - padding * 2 - pictureMargin * 3) / 3;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;

        imageView.setLayoutParams(layoutParams);
    }
}
