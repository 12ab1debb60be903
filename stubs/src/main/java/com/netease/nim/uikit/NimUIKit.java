package com.netease.nim.uikit;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the NetEase IM UIKit (an IM service, not rebuilt): there is no chat screen, so
 * opening a session only says with whom.
 */
public class NimUIKit {

    public static void startP2PSession(Context context, String account) {
        Toast.makeText(context, "P2P session with " + account, Toast.LENGTH_SHORT).show();
    }
}
