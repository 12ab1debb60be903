/*
 * Declares no methods, so GiftCoreImpl, which implements it, owes none.
 */
package com.pelridor.xchat_core.gift;

public interface IGiftCore {
}
