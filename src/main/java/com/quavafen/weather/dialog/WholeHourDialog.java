/*
 * Pops up the current real-time weather with an ad below it. showRealTimeWeather stores the
 * weather data and shows the dialog. onStart then fills in the time, comfort, temperature,
 * condition and icon, and starts loading an ad into the layout's container, which is displayed as
 * soon as it loads. Closing through dismiss also destroys the ad worker.
 */
package com.quavafen.weather.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.luckyremove.business.statistics.EventTracker;
import com.quavafen.weather.R;
import com.quavafen.weather.business.weather.WeatherIndexBean;
import com.obraren.sceneadsdk.ad.listener.RewardAdListener;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AdWorkerParams;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 整点弹窗
 */
public class WholeHourDialog extends Dialog
{
    /**
     * Produces 24-hour time, so five past two in the afternoon prints as 14:05 in the message
     * line.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Kept because the ad worker is built from the activity rather than from the dialog's context.
     */
    private Activity activity;

    public WholeHourDialog(Activity activity) {
        super(activity, R.style.Theme_CustomDialog);
        this.activity = activity;
    }

    private TextView titleView;
    private TextView confirmButton;
    private TextView messageView;
    private TextView temperatureView;
    private TextView weatherStateView;
    private TextView comfortView;

    private ImageView iconView;
    private FrameLayout adContainer;

    /**
     * Must be set by showRealTimeWeather before the dialog starts; onStart reads it without a null
     * check.
     */
    private WeatherIndexBean.RealTimeWeatherInfoBean weatherInfo;
    private AdWorker adLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_whole_hour_tips, null);
        setContentView(contentView);
        confirmButton = contentView.findViewById(R.id.tv_confirm);
        messageView = contentView.findViewById(R.id.tv_message);
        temperatureView = contentView.findViewById(R.id.tv_temperature);
        comfortView = contentView.findViewById(R.id.tv_human_comfort);
        weatherStateView = contentView.findViewById(R.id.tv_weather_state);
        iconView = contentView.findViewById(R.id.iv_icon);
        adContainer = contentView.findViewById(R.id.fl_ad_container);

        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View view){
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        messageView.setText(String.format("现时%s分，实时天气情况", timeFormat.format(new Date())));
        comfortView.setText("舒适度 "+weatherInfo.getCoTitle());
        temperatureView.setText(weatherInfo.getTemperature());
        weatherStateView.setText(weatherInfo.getWeather());
        // Glide's RESOURCE strategy caches the decoded, transformed image on disk rather than the
        // downloaded original.
        Glide.with(getContext()).load(weatherInfo.getIconUrl()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(iconView);

        AdWorkerParams params = new AdWorkerParams();
        params.setAdContainer(adContainer);
        //加载广告
        adLoader = new AdWorker(activity, "757", params);
        adLoader.setAdListener(new RewardAdListener() {
            @Override
            public void onAdLoaded() {
                // Only the loaded callback is overridden here; the ad is shown in the container as
                // soon as it arrives.
                if(adLoader != null){
                    adLoader.show();
                }
            }
        });

        adLoader.load();

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Destroying the worker here covers every close that goes through dismiss, including the
        // confirm button.
        if(adLoader!=null){
            adLoader.destroy();
        }
    }

    /**
     * 展示实时天气
     */
    public void showRealTimeWeather(WeatherIndexBean.RealTimeWeatherInfoBean weatherInfo) {
        // Assigned before show() because show() triggers onStart, which dereferences weatherInfo;
        // the display event is sent afterwards.
        this.weatherInfo = weatherInfo;
        show();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("np_process", "实时弹窗展示");
            EventTracker.trackEvent("we_np_process", jsonObject);}catch (JSONException e){
            e.printStackTrace();
        }
    }
}
