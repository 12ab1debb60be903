package com.pelridor.xchat_core.im.custom.bean;

/**
 * The IM message telling that a lottery's energy is full: a countdown of totalTime seconds starts.
 * It comes as a custom notification {"first":FIRST,"second":SECOND,"data":{"totalTime":...}}.
 */
public class ExploringTheMoonAttachment {

    public static final int FIRST = 44;
    public static final int SECOND = 441;

    private int totalTime;

    public ExploringTheMoonAttachment(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getTotalTime() {
        return totalTime;
    }
}
