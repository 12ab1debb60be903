/*
 * Declares no methods, so IMFriendCoreImpl, which implements it, owes none.
 */
package com.pelridor.xchat_core.im.friend;

public interface IIMFriendCore {
}
