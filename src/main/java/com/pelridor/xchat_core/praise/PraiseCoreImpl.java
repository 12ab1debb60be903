/*
 * Implements IPraiseCore, which declares nothing; this class adds no members either.
 */
package com.pelridor.xchat_core.praise;

public class PraiseCoreImpl implements IPraiseCore {
}
