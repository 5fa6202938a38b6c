/*
 * Shows one inflated item per hourly forecast entry, each with wind direction, wind power and a
 * Glide-loaded icon. bindHourInfos rebuilds all items from a list. onOffsetChanged is the
 * OffsetListener callback: when this view is the first child of HourTrendLayout, that layout calls
 * it with its drawing offset, so the items scroll in step with the chart drawn over them.
 */
package com.quavafen.weather.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quavafen.weather.R;
import com.quavafen.weather.business.weather.WeatherIndexBean;

import java.util.List;

public class HourTrendInfoView extends LinearLayout implements OffsetListener {


    public HourTrendInfoView(Context context) {
        super(context);
        initView();
    }

    public HourTrendInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HourTrendInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HourTrendInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
    }

    /**
     * Replaces the items with one inflated item per entry. A null list throws.
     */
    public void bindHourInfos(List<WeatherIndexBean.HoursWeatherInfosBean> hourInfos) {
        // Old items are removed first, so calling this again replaces the items instead of
        // appending to them.
        removeAllViews();

        for (int i = 0; i < hourInfos.size(); i++) {
            WeatherIndexBean.HoursWeatherInfosBean info =
                    hourInfos.get(i);
            // attachToRoot is false, so the item gets layout params from this LinearLayout but is
            // not attached yet; addView below attaches it once it has been filled in.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_hour_forecast_info, this, false);
            TextView tvWindDirection = view.findViewById(R.id.tv_wind_direction);
            tvWindDirection.setText(info.getWindDirection());
            TextView tvWindLevel = view.findViewById(R.id.tv_wind_level);
            tvWindLevel.setText(info.getWindPower());
            ImageView ivIcon = view.findViewById(R.id.iv_icon);

            // Glide caches the decoded resource on disk; if the URL fails to load, the cloudy
            // mipmap is shown instead.
            Glide.with(getContext()).load(info.getIconUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(R.mipmap.main_forecast_cloudy)
                    .into(ivIcon);

            addView(view);
        }

    }

    @Override
    public void onOffsetChanged(int offset) {
        // The offset is negated into scrollX to match the chart, which draws each point at x +
        // offset; for example, offset -120 gives scrollTo(120), moving the items 120 px left, as
        // far as the chart moved.
        scrollTo(-offset, getScrollY());
    }


}
