/*
 * Declares no methods, so IMRoomCoreImpl, which implements it, owes none.
 */
package com.pelridor.xchat_core.im.room;

public interface IIMRoomCore {
}
