package com.lzy.imagepicker.view;

/**
 * Stand-in for ImagePicker's crop view (com.lzy.imagepicker): its crop shapes.
 */
public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
