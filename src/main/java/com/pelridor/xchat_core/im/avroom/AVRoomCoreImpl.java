package com.pelridor.xchat_core.im.avroom;

public class AVRoomCoreImpl implements IAVRoomCore {
}
