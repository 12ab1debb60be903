/*
 * Declares no methods, so FamilyCoreImpl, which implements it, owes none.
 */
package com.pelridor.xchat_core.find.family;

public interface IFamilyCore {
}
