/*
 * Interface with no methods, implemented by BillsCoreImpl.
 */
package com.pelridor.xchat_core.bills;

public interface IBillsCore {
}
