/*
 * Declares no methods, so MsgCoreImpl, which implements it, owes none.
 */
package com.pelridor.xchat_core.msg;

public interface ImsgCore {
}
