/*
 * Declares no methods, so RedPacketCoreImpl, which implements it, owes none.
 */
package com.pelridor.xchat_core.redpacket;

public interface IRedPacketCore {
}
