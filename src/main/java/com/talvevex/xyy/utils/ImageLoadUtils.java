/*
 * Static Glide helpers. Each builds one request from the context, applies at most one set of
 * options and loads into the view.
 */
package com.talvevex.xyy.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide.
 */
public class ImageLoadUtils {

    private static final float DEFAULT_RADIUS_DP = 10f;

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholderRes) {
        // The same resource shows while loading and when the load fails.
        Glide.with(context).load(url).apply(RequestOptions.placeholderOf(placeholderRes).error(placeholderRes)).into(imageView);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadRoundImage(Context context, String url, ImageView imageView) {
        // The default radius of 10 dp in pixels, for example 30 px at density 3.
        loadRoundImage(context, url, imageView, (int) (DEFAULT_RADIUS_DP * context.getResources().getDisplayMetrics().density));
    }

    public static void loadRoundImage(Context context, String url, ImageView imageView, int radiusPx) {
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image.
        // The radius is raised to at least 1 px, so 0 or a negative value gives 1.
        Glide.with(context).load(url).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(Math.max(1, radiusPx)))).into(imageView);
    }
}
