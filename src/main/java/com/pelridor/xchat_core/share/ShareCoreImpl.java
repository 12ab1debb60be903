/*
 * Implements IShareCore, which declares nothing; this class adds no members either.
 */
package com.pelridor.xchat_core.share;

public class ShareCoreImpl implements IShareCore {
}
