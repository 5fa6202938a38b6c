/*
 * Pairs an integer index with a display label in one mutable holder.
 */
package com.quavafen.weather.model;

public class IndexLabel {

    public int index;

    public String label;


    public IndexLabel(int index, String label) {
        this.index = index;
        this.label = label;
    }
}
