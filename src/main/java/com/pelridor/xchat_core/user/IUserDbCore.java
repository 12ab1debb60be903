/*
 * Declares no methods, so UserDbCoreImpl, which implements it, owes none.
 */
package com.pelridor.xchat_core.user;

public interface IUserDbCore {
}
