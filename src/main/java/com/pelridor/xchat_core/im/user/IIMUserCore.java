/*
 * Declares no methods, so IMUserCoreImpl, which implements it, owes none.
 */
package com.pelridor.xchat_core.im.user;

public interface IIMUserCore {
}
