/*
 * Implements IPkCore, which declares nothing; this class adds no members either.
 */
package com.pelridor.xchat_core.pk;

public class PKCoreImpl implements IPkCore {
}
