/*
 * Declares no methods, so PKCoreImpl, which implements it, owes none.
 */
package com.pelridor.xchat_core.pk;

public interface IPkCore {
}
