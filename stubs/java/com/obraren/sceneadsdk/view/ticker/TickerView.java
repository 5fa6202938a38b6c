// Stand-in for the ad SDK's TickerView (com.obraren.sceneadsdk): shows the number it is given, without the rolling animation.
package com.obraren.sceneadsdk.view.ticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TickerView extends TextView {
    public TickerView(Context context) {
        super(context);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
