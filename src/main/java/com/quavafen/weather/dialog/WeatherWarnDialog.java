/*
 * Displays a weather warning whose background, icon and button images depend on its level.
 * showWarning stores the level, title and message and then shows the dialog. onStart applies the
 * level to the three level-list drawables from the layout and fills in the text. The confirm
 * button closes it.
 */
package com.quavafen.weather.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.weather.R;

/**
 * 天气预警展示
 */
public class WeatherWarnDialog extends Dialog
{
    public WeatherWarnDialog(@NonNull Activity activity) {
        super(activity, com.quavafen.weather.R.style.Theme_CustomDialog);
    }

    private RelativeLayout backgroundLayout;
    private ImageView iconView;
    private TextView titleView;
    private TextView messageView;
    private TextView confirmButton;

    LevelListDrawable backgroundDrawable;
    LevelListDrawable iconDrawable;
    LevelListDrawable buttonDrawable;

    /**
     * Selects the item in each level-list whose level range contains this value; a bare show()
     * leaves it at 0 and the title and message unset.
     */
    private int level;
    private String title;
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_weather_warn, null);
        setContentView(contentView);

        backgroundLayout = contentView.findViewById(R.id.rl_bg);
        iconView = contentView.findViewById(R.id.iv_top);
        titleView = contentView.findViewById(R.id.tv_title);
        messageView = contentView.findViewById(R.id.tv_message);
        confirmButton = contentView.findViewById(R.id.tv_confirm);

        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View view){
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 显示天气预警
     * @param level    预警等级
     * @param title    标题
     * @param message    内容
     */
    public void showWarning(int level, String title, String message){
        this.level = level;
        this.title = title;
        this.message = message;
        super.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The casts require the layout's background, icon and button drawables to be level-lists;
        // any other drawable type throws ClassCastException here.
        backgroundDrawable = (LevelListDrawable)backgroundLayout.getBackground();
        // Levels are reapplied on every start, so showing the same dialog again with a new level
        // updates all three images.
        backgroundDrawable.setLevel(level);
        iconDrawable = (LevelListDrawable)iconView.getDrawable();
        iconDrawable.setLevel(level);
        buttonDrawable = (LevelListDrawable)confirmButton.getBackground();
        buttonDrawable.setLevel(level);
        titleView.setText(title);
        messageView.setText(message);
    }
}
