/*
 * Declares no methods, so LinkedCoreImpl, which implements it, owes none.
 */
package com.pelridor.xchat_core.linked;

public interface ILinkedCore {
}
