/*
 * Implements IWithdrawCore, which declares nothing; this class adds no members either.
 */
package com.pelridor.xchat_core.withdraw;

public class WithdrawCoreImpl implements IWithdrawCore {
}
