/*
 * Implements IMakeFriendCore, which declares nothing; this class adds no members either.
 */
package com.pelridor.xchat_core.friends;

public class MakeFriendCoreImpl implements IMakeFriendCore {
}
