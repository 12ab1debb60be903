/*
 * Implements IPlayerCore, which declares nothing; this class adds no members either.
 */
package com.pelridor.xchat_core.player;

public class PlayerCoreImpl implements IPlayerCore {
}
