/*
 * Implements AttentionCore, which declares nothing; this class adds no members either.
 */
package com.pelridor.xchat_core.user;

public class AttentionCoreImpl implements AttentionCore {
}
