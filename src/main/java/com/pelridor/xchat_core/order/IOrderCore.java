/*
 * Declares no methods, so OrderCoreImpl, which implements it, owes none.
 */
package com.pelridor.xchat_core.order;

public interface IOrderCore {
}
