/*
 * A text view whose setSolidColor builds a new GradientDrawable on every call, replacing any
 * earlier background.
 */
package com.hncxco.library_ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view whose background is a rounded shape of one solid colour.
 */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSolidColor(int color) {
        GradientDrawable background = new GradientDrawable();
        // 100 dp (300 px at density 3.0) is more than half the height of any view under 200 dp
        // tall, so the ends draw fully round.
        background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        background.setColor(color);
        setBackground(background);
    }
}
