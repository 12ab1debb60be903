package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Stand-in for ImagePicker's picked image (com.lzy.imagepicker): its file path.
 */
public class ImageItem implements Serializable {

    public String path;
}
