package com.netease.nim.uikit.common.util.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the NetEase UIKit's bitmap helper: the one part of it the app's uploader uses.
 */
public class BitmapUtil {

    private static final int MAX_SIDE = 1280;

    /**
     * Decodes the picture at path, scaled down by powers of two until its longer side is at most
     * 1280 px, and writes it as a JPEG (quality 80) to a new file in the temporary folder;
     * null when the file is not a picture.
     */
    public static File compressByPath(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File file = File.createTempFile("compressed", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        bitmap.recycle();
        return file;
    }
}
