/*
 * Declares no methods, so FaceCoreImpl, which implements it, owes none.
 */
package com.pelridor.xchat_core.room.face;

public interface IFaceCore {
}
