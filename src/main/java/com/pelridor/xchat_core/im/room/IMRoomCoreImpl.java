/*
 * Implements IIMRoomCore, which declares nothing; this class adds no members either.
 */
package com.pelridor.xchat_core.im.room;

public class IMRoomCoreImpl implements IIMRoomCore {
}
