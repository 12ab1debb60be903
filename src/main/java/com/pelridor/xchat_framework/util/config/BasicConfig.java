/*
 * Keeps the application context and debug flag in the single enum constant, reached through
 * INSTANCE; they stay null and false until their setters run.
 */
package com.pelridor.xchat_framework.util.config;

import android.content.Context;

/**
 * Process-wide settings filled by the application at start-up.
 */
public enum BasicConfig {
    INSTANCE;

    private Context mAppContext;
    private boolean mDebuggable;

    public Context getAppContext() {
        return mAppContext;
    }

    public void setAppContext(Context appContext) {
        mAppContext = appContext;
    }

    public boolean isDebuggable() {
        return mDebuggable;
    }

    public void setDebuggable(boolean debuggable) {
        mDebuggable = debuggable;
    }
}
