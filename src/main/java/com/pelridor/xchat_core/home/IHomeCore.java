/*
 * Declares no methods, so HomeCoreImpl, which implements it, owes none.
 */
package com.pelridor.xchat_core.home;

public interface IHomeCore {
}
