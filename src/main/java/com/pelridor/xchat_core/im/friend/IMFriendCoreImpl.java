/*
 * Implements IIMFriendCore, which declares nothing; this class adds no members either.
 */
package com.pelridor.xchat_core.im.friend;

public class IMFriendCoreImpl implements IIMFriendCore {
}
