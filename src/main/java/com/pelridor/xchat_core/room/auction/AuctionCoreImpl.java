/*
 * Implements IAuctionCore, which declares nothing; this class adds no members either.
 */
package com.pelridor.xchat_core.room.auction;

public class AuctionCoreImpl implements IAuctionCore {
}
