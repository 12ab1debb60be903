package com.pelridor.xchat_core.auth;

/**
 * The signed-in session: 0 and null while signed out.
 */
public interface IAuthCore {

    long getCurrentUid();

    String getTicket();
}
