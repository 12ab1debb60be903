/*
 * Implements IRedPacketCore, which declares nothing; this class adds no members either.
 */
package com.pelridor.xchat_core.redpacket;

public class RedPacketCoreImpl implements IRedPacketCore {
}
