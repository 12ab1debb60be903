/*
 * Declares no methods, so ShareCoreImpl, which implements it, owes none.
 */
package com.pelridor.xchat_core.share;

public interface IShareCore {
}
