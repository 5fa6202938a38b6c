package com.quavafen.weather.business.weather;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One life index cell: the index's text for the day, its icon and its name.
 */
@Getter
@AllArgsConstructor
public class LifeIndexBean {
    private String title;
    /**
     * Icon as a resource id; the generated constructor takes title, res, label in this field
     * order.
     */
    private int res;
    private String label;
}
