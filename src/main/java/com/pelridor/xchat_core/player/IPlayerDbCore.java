/*
 * Declares no methods, so PlayerDbCoreImpl, which implements it, owes none.
 */
package com.pelridor.xchat_core.player;

public interface IPlayerDbCore {
}
