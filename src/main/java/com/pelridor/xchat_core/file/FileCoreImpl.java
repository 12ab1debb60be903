/*
 * Implements IFileCore, which has no methods; the class adds no behaviour.
 */
package com.pelridor.xchat_core.file;

public class FileCoreImpl implements IFileCore {
}
