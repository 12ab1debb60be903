// Stand-in for the SVGA player library's view (a renderer, not rebuilt): an ImageView that keeps the
// play settings and plays nothing; stopping clears the picture when clearsAfterStop is set.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private int loops;
    private boolean clearsAfterStop = true;
    private SVGACallback callback;

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void stopAnimation() {
        if (clearsAfterStop) setImageDrawable(null);
    }
}
