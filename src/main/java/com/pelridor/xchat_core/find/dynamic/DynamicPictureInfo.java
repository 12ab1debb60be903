package com.pelridor.xchat_core.find.dynamic;

/**
 * One picture of a dynamic.
 */
public class DynamicPictureInfo {

    private String url;

    public DynamicPictureInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
