/*
 * Implements IFaceCore, which declares nothing; this class adds no members either.
 */
package com.pelridor.xchat_core.room.face;

public class FaceCoreImpl implements IFaceCore {
}
