/*
 * Declares no methods, so SysMsgCoreImpl, which implements it, owes none.
 */
package com.pelridor.xchat_core.im.sysmsg;

public interface ISysMsgCore {
}
