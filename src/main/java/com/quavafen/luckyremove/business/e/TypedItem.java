/*
 * Base for this package's item classes: an int type code plus an untyped data object, both mutable
 * after construction. The subclasses add type constants and forward their constructors here.
 */
package com.quavafen.luckyremove.business.e;

public class TypedItem {
    protected int type;
    protected Object data;

    public TypedItem() {
    }

    /**
     * Delegates with null data so that both constructors assign their fields in one place.
     */
    public TypedItem(int type) {
        this(type, null);
    }

    public TypedItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
