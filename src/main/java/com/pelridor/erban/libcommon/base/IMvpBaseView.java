/*
 * Marker interface with no methods; it bounds the presenters' view type.
 */
package com.pelridor.erban.libcommon.base;

public interface IMvpBaseView {
}
