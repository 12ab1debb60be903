package com.pelridor.xchat_core.gift;

/**
 * A gift.
 */
public class GiftInfo {
}
