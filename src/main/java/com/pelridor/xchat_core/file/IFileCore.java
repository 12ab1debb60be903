/*
 * Interface with no methods, implemented by FileCoreImpl.
 */
package com.pelridor.xchat_core.file;

public interface IFileCore {
}
