package com.quavafen.colorball.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * The activity entrances of the "mine" page: one row per entry of the user's view config, showing its title.
 */
public class ActivityEntranceConfigView extends LinearLayout {

    public ActivityEntranceConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Rebuilds every row on each call. A Map entry shows its "title" value ("null" when it has
     * none), and any other entry shows its String.valueOf.
     */
    public void setData(List<Object> configs) {
        removeAllViews();
        for (Object config : configs) {
            TextView entry = new TextView(getContext());
            entry.setText(String.valueOf(config instanceof Map ? ((Map<?, ?>) config).get("title") : config));
            addView(entry);
        }
    }
}
