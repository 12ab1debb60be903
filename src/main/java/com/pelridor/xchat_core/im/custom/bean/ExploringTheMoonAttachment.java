package com.pelridor.xchat_core.im.custom.bean;

/**
 * The IM message telling that a lottery's energy is full: a countdown of totalTime seconds starts.
 */
public class ExploringTheMoonAttachment {

    private int totalTime;

    public ExploringTheMoonAttachment(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getTotalTime() {
        return totalTime;
    }
}
