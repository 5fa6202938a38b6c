/*
 * Mutable pair of a name and a count that start as null and 0 and change only through their
 * setters.
 */
package com.quavafen.luckyremove.business.e;

public class ItemInfo {
    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
