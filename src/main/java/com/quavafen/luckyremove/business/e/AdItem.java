/*
 * Subclass of TypedItem with one type code; both constructors pass their arguments straight up,
 * and the one-argument form leaves data null.
 */
package com.quavafen.luckyremove.business.e;

public class AdItem extends TypedItem {

    public static final int TYPE_ONE = 1;

    public AdItem(int type) {
        super(type);
    }

    public AdItem(int type, Object data) {
        super(type, data);
    }
}
