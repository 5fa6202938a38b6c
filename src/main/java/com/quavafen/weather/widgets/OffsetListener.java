/*
 * Callback through which HourTrendLayout passes its horizontal drawing offset to its first child.
 */
package com.quavafen.weather.widgets;

public interface OffsetListener {

    /**
     * 偏移量回调
     */
    void onOffsetChanged(int offset);

}
