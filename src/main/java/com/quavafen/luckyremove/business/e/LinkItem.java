/*
 * Subclass of TypedItem with type codes 1 to 3 and a no-argument constructor as well, which leaves
 * type 0 and data null until the setters run.
 */
package com.quavafen.luckyremove.business.e;

public class LinkItem extends TypedItem {

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;


    public LinkItem() {
        super();
    }

    public LinkItem(int type) {
        super(type);
    }

    public LinkItem(int type, Object data) {
        super(type, data);
    }
}
