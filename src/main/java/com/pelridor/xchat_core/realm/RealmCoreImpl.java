/*
 * Implements IRealmCore, which declares nothing; this class adds no members either.
 */
package com.pelridor.xchat_core.realm;

public class RealmCoreImpl implements IRealmCore {
}
