/*
 * A LinearLayout subclass whose four constructors forward to the matching superclass ones, so it
 * can be built in code or inflated from XML.
 */
package com.quavafen.weather;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

public class FixedHeightLayout extends LinearLayout {

    public FixedHeightLayout(Context context) {
        super(context);
    }

    public FixedHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedHeightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument LinearLayout constructor exists only from Lollipop on, hence the API
     * guard.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FixedHeightLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Both specs pass straight through, so measuring works as it does for a plain LinearLayout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
