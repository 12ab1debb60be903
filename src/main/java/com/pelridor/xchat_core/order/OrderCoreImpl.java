/*
 * Implements IOrderCore, which declares nothing; this class adds no members either.
 */
package com.pelridor.xchat_core.order;

public class OrderCoreImpl implements IOrderCore {
}
