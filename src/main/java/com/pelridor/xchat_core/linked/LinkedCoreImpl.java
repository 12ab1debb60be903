/*
 * Implements ILinkedCore, which declares nothing; this class adds no members either.
 */
package com.pelridor.xchat_core.linked;

public class LinkedCoreImpl implements ILinkedCore {
}
