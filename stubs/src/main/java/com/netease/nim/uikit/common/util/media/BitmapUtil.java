package com.netease.nim.uikit.common.util.media;

import java.io.File;

/**
 * Stand-in for the NetEase UIKit's bitmap helper (com.netease.nim.uikit): the picture to upload.
 */
public class BitmapUtil {

    public static File compressByPath(String path) {
        return new File(path);
    }
}
