/*
 * Holds one process-wide boolean, false until some code assigns it.
 */
package com.pelridor.erban.libcommon.net.core.util;

public class DebugConfig {
    public static boolean debuggable;
}
