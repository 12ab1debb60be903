/*
 * Declares no methods, so MakeFriendCoreImpl, which implements it, owes none.
 */
package com.pelridor.xchat_core.friends;

public interface IMakeFriendCore {
}
