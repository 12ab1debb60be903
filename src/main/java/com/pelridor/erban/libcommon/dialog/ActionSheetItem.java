package com.pelridor.erban.libcommon.dialog;

/**
 * One row of an action sheet: its text and what a tap on it does.
 */
public class ActionSheetItem {

    public interface ActionSheetItemClickListener {
        void onClick();
    }

    private final String name;
    private final ActionSheetItemClickListener clickListener;

    public ActionSheetItem(String name, ActionSheetItemClickListener clickListener) {
        this.name = name;
        this.clickListener = clickListener;
    }

    public String getName() {
        return name;
    }

    public ActionSheetItemClickListener getClickListener() {
        return clickListener;
    }
}
