/*
 * Declares no methods, so IMMessageCoreImpl, which implements it, owes none.
 */
package com.pelridor.xchat_core.im.message;

public interface IIMMessageCore {
}
