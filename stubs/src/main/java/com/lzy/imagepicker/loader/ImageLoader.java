package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Stand-in for ImagePicker's image loader (com.lzy.imagepicker): the app shows the pictures.
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
