/*
 * Implements IUnionCore, which declares nothing; this class adds no members either.
 */
package com.pelridor.xchat_core.union;

public class UnionCoreImpl implements IUnionCore {
}
