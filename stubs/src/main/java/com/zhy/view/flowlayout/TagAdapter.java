package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Stand-in for FlowLayout's tag adapter (com.zhy.view.flowlayout): makes a view per tag.
 */
public abstract class TagAdapter<T> {

    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
