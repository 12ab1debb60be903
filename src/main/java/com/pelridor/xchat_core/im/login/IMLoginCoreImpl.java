/*
 * Implements IIMLoginCore, which declares nothing; this class adds no members either.
 */
package com.pelridor.xchat_core.im.login;

public class IMLoginCoreImpl implements IIMLoginCore {
}
