/*
 * Implements IIMMessageCore, which declares nothing; this class adds no members either.
 */
package com.pelridor.xchat_core.im.message;

public class IMMessageCoreImpl implements IIMMessageCore {
}
