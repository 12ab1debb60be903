package com.lzy.imagepicker.ui;

import android.app.Activity;

/**
 * Stand-in for ImagePicker's grid screen (com.lzy.imagepicker): picks images (extra "TAKE": the camera).
 */
public class ImageGridActivity extends Activity {
}
