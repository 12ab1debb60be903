/*
 * Implements IFamilyCore, which declares nothing; this class adds no members either.
 */
package com.pelridor.xchat_core.find.family;

public class FamilyCoreImpl implements IFamilyCore {
}
