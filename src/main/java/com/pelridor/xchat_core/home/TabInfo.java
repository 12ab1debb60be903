package com.pelridor.xchat_core.home;

/**
 * A titled tab: its id and the name shown on it.
 */
public class TabInfo {
    private final int id;
    private final String name;

    public TabInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
