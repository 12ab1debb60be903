/*
 * Declares no methods, so WithdrawCoreImpl, which implements it, owes none.
 */
package com.pelridor.xchat_core.withdraw;

public interface IWithdrawCore {
}
