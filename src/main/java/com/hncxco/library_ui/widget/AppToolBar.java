/*
 * Builds a title bar entirely in code: the constructor adds three children to this RelativeLayout
 * (back icon pinned left, title centred, text button pinned right), then fills the title and right
 * text from the layout attributes. After that, callers change the title, its colour and the back
 * icon, and attach tap handlers to the back icon and the right text through the setters.
 */
package com.hncxco.library_ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvevex.ky.R;

/**
 * Title bar: a back button on the left, the title in the middle and an optional text button on the
 * right (attributes title and rightText).
 */
public class AppToolBar extends RelativeLayout {

    private final ImageView backView;
    private final TextView titleView;
    private final TextView rightView;

    public AppToolBar(Context context) {
        this(context, null);
    }

    public AppToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp converted to pixels, used around the back icon and to the left and right of the
        // right text. At density 3.0 this is 36 px; the cast drops fractions, so at density 1.33
        // the value 15.96 becomes 15.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        backView = new ImageView(context);
        backView.setImageResource(R.drawable.base_ic_back);
        backView.setPadding(padding, padding, padding, padding);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(backView, backParams);

        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTextColor(0xFF333333);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres the title on the whole bar, not on the space between the side
        // views, so a long title can run under them.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightView = new TextView(context);
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding(padding, 0, padding, 0);
        rightView.setTextColor(0xFF333333);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightView, rightParams);

        // The attributes are read after the children exist, so the values go straight into them.
        // The right text is copied out before recycle(), after which the TypedArray must not be
        // touched.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppToolBar);
        titleView.setText(a.getString(R.styleable.AppToolBar_title));
        String rightText = a.getString(R.styleable.AppToolBar_rightText);
        a.recycle();
        rightView.setText(rightText);
        // A missing rightText attribute gives null, which hides the right view with GONE so it
        // takes no space and cannot be tapped. An empty string still counts as present and leaves
        // the view VISIBLE.
        rightView.setVisibility(rightText == null ? GONE : VISIBLE);
    }

    /**
     * The back icon responds to taps only through the listener set here; the bar has no back
     * action of its own.
     */
    public void setOnBackBtnListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setOnRightBtnClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLeftImgRes(int resId) {
        backView.setImageResource(resId);
    }
}
