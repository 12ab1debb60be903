package com.pelridor.xchat_core.gift;

/**
 * Notifications about gifts, delivered by CoreManager.notifyClients to @CoreEvent methods.
 */
public interface IGiftCoreClient {
}
