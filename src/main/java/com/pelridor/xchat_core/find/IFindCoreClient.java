package com.pelridor.xchat_core.find;

/**
 * Notifications of the Find tab, delivered by CoreManager.notifyClients to @CoreEvent methods.
 */
public interface IFindCoreClient {

    /** Pull to refresh on the dynamics page: the visible list reloads. */
    void onRefreshByFind();

    /** The refresh is over. */
    void onRefreshEnd();

    /** The unread dynamic message count changed. */
    void onUpdateMsgCount();
}
