/*
 * Implements ISysMsgCore, which declares nothing; this class adds no members either.
 */
package com.pelridor.xchat_core.im.sysmsg;

public class SysMsgCoreImpl implements ISysMsgCore {
}
