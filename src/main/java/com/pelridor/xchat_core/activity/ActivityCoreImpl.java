/*
 * Implements IActivityCore, which has no methods; the class adds no behaviour.
 */
package com.pelridor.xchat_core.activity;

public class ActivityCoreImpl implements IActivityCore {
}
