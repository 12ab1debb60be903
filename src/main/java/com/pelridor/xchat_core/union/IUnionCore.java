/*
 * Declares no methods, so UnionCoreImpl, which implements it, owes none.
 */
package com.pelridor.xchat_core.union;

public interface IUnionCore {
}
