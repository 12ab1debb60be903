// Stand-in for the SVGA player library's callback (a renderer, not rebuilt): the events SVGAImageView reports.
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
