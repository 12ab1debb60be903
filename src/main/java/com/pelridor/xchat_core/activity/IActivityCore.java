/*
 * Interface with no methods, implemented by ActivityCoreImpl.
 */
package com.pelridor.xchat_core.activity;

public interface IActivityCore {
}
