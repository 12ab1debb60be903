/*
 * Implements IRoomCore, which declares nothing; this class adds no members either.
 */
package com.pelridor.xchat_core.room;

public class RoomCoreImpl implements IRoomCore {
}
