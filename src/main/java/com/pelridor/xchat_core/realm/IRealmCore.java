/*
 * Declares no methods, so RealmCoreImpl, which implements it, owes none.
 */
package com.pelridor.xchat_core.realm;

public interface IRealmCore {
}
