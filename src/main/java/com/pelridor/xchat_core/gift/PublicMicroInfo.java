/*
 * Class with no fields or methods, so an instance carries no data.
 */
package com.pelridor.xchat_core.gift;

public class PublicMicroInfo {
}
