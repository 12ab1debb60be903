/*
 * Implements IHomeCore, which declares nothing; this class adds no members either.
 */
package com.pelridor.xchat_core.home;

public class HomeCoreImpl implements IHomeCore {
}
