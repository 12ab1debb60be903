package com.pelridor.erban.libcommon.net.core.handler;

/**
 * Supplies the signed-in session's ticket for the auth header; null or empty when signed out.
 */
public interface TokenProvider {
    String getToken();
}
