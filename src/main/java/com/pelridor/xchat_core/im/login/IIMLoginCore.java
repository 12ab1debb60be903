/*
 * Declares no methods, so IMLoginCoreImpl, which implements it, owes none.
 */
package com.pelridor.xchat_core.im.login;

public interface IIMLoginCore {
}
