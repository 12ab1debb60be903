/*
 * Implements IBillsCore, which has no methods; the class adds no behaviour.
 */
package com.pelridor.xchat_core.bills;

public class BillsCoreImpl implements IBillsCore {
}
