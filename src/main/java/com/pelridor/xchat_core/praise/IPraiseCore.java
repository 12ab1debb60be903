/*
 * Declares no methods, so PraiseCoreImpl, which implements it, owes none.
 */
package com.pelridor.xchat_core.praise;

public interface IPraiseCore {
}
