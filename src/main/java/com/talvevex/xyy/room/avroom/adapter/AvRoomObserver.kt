package com.talvevex.xyy.room.avroom.adapter

/**
 * Room-level listeners of the room's lists and dialogs.
 */
object AvRoomObserver {
    interface AvRoomListener
}
