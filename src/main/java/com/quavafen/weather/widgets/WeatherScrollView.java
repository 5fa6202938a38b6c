/*
 * A NestedScrollView subclass that adds no behavior of its own: each of its three constructors
 * calls init, which is empty, so it scrolls exactly as NestedScrollView does.
 */
package com.quavafen.weather.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class WeatherScrollView extends NestedScrollView {

    public WeatherScrollView(Context context) {
        super(context);
        init();
    }

    public WeatherScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeatherScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }


}
