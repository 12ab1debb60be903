/*
 * Implements ImsgCore, which declares nothing; this class adds no members either.
 */
package com.pelridor.xchat_core.msg;

public class MsgCoreImpl implements ImsgCore {
}
