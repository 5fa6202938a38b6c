/*
 * Subclass of TypedItem with no members; only the implicit constructor exists, so type starts at 0
 * and data at null.
 */
package com.quavafen.luckyremove.business.e;

public class EmptyItem extends TypedItem {
}
