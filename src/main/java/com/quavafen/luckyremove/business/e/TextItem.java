/*
 * Subclass of TypedItem offering type codes 1 and 2; both constructors forward to TypedItem, and
 * the one-argument form leaves data null.
 */
package com.quavafen.luckyremove.business.e;

public class TextItem extends TypedItem {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    public TextItem(int type) {
        super(type);
    }

    public TextItem(int type, Object data) {
        super(type, data);
    }
}
