/*
 * Implements IIMUserCore, which declares nothing; this class adds no members either.
 */
package com.pelridor.xchat_core.im.user;

public class IMUserCoreImpl implements IIMUserCore {
}
