/*
 * Declares no methods, so AuctionCoreImpl, which implements it, owes none.
 */
package com.pelridor.xchat_core.room.auction;

public interface IAuctionCore {
}
