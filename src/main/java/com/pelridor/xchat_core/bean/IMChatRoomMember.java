/*
 * Class with no fields or methods beyond the default constructor.
 */
package com.pelridor.xchat_core.bean;

public class IMChatRoomMember {
}
