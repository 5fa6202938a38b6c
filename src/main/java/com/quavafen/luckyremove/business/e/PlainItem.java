/*
 * Subclass of TypedItem with no members; its implicit constructor leaves type 0 and data null.
 */
package com.quavafen.luckyremove.business.e;

public class PlainItem extends TypedItem {
}
