package com.talvevex.xyy.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.talvevex.ky.R;

/**
 * The loading, empty or error notice laid over a screen's list (or, without one, its content).
 */
public class StatusView extends AppCompatTextView {

    public StatusView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(ContextCompat.getColor(context, R.color.base_status_bg));
        setTextColor(ContextCompat.getColor(context, R.color.base_status_text));
        setClickable(true);
    }

    /**
     * Shows text (with an icon above it, 0 for none) over the list of root, adding the notice on
     * first use: inside root's refresh layout srlRefresh where it has one, so that the screen's
     * toolbar stays usable and a pull through the notice still refreshes; else over all of root.
     * A tap runs retry when it is given.
     */
    public static StatusView show(View root, StatusView view, CharSequence text, int iconRes, View.OnClickListener retry) {
        if (view == null) {
            View list = root.findViewById(R.id.srlRefresh);
            view = new StatusView(root.getContext());
            ((ViewGroup) (list instanceof ViewGroup ? list : root)).addView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.setText(text);
        view.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        view.setOnClickListener(retry);
        view.setVisibility(VISIBLE);
        view.bringToFront();
        return view;
    }

    public static void hide(StatusView view) {
        if (view != null) view.setVisibility(GONE);
    }
}
