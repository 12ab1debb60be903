/*
 * Declares no methods, so RoomCoreImpl, which implements it, owes none.
 */
package com.pelridor.xchat_core.room;

public interface IRoomCore {
}
