package com.quavafen.luckyremove.business.event;

/**
 * The height the step web page asks for.
 */
public class AppWebPageHeightEvent {

    /**
     * 0 until setHeight is called.
     */
    private int height;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
