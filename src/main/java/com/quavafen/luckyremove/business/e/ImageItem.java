/*
 * Subclass of TypedItem with type codes 1 to 3; the one-argument constructor chains through
 * TypedItem and so leaves data null.
 */
package com.quavafen.luckyremove.business.e;

public class ImageItem extends TypedItem {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;


    public ImageItem(int type) {
        super(type);
    }

    public ImageItem(int type, Object data) {
        super(type, data);
    }
}
