/*
 * Shows one forecast day: temperatures, weather state, air quality, wind, UV and sunscreen text,
 * and a weather icon loaded with Glide. The day comes from the constructor field, or from the
 * serialized "day" argument when the fragment is rebuilt through the empty constructor. firstInit
 * fills the views and registers with the event bus; onDestroyView unregisters.
 */
package com.quavafen.weather;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quavafen.luckyremove.business.fragment.BaseSimpleFragment;
import com.quavafen.luckyremove.business.presenter.BasePresenter;
import com.quavafen.weather.business.weather.WeatherIndexBean;
import com.quavafen.weather.model.IndexLabel;
import com.obraren.sceneadsdk.core.AdWorker;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DaysForecastFragment extends BaseSimpleFragment {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_day_temperature)
    TextView tvDayTemperature;
    @BindView(R.id.tv_night_temperature)
    TextView tvNightTemperature;
    @BindView(R.id.tv_weather_state)
    TextView tvWeatherState;
    @BindView(R.id.tv_air_quality)
    TextView tvAirQuality;
    @BindView(R.id.tv_wind_level)
    TextView tvWindPower;
    @BindView(R.id.tv_uv_intensity)
    TextView tvUv;
    @BindView(R.id.tv_sunscreen_level)
    TextView tvSunscreen;

    private WeatherIndexBean.DaysWeatherInfosBean daysWeatherInfosBean;
    private List<WeatherIndexBean.AdConfigListBean> adConfigListBeanList;
    private int adapterPosition;
    private AdWorker adWorker;

    /**
     * For the system, which restores pager pages with this constructor; the day comes back from the arguments.
     */
    public DaysForecastFragment() {
    }

    public DaysForecastFragment(int adapterPosition, WeatherIndexBean.DaysWeatherInfosBean daysWeatherInfosBean, List<WeatherIndexBean.AdConfigListBean> adConfigListBeanList) {
        this.adapterPosition = adapterPosition;
        this.daysWeatherInfosBean = daysWeatherInfosBean;
        this.adConfigListBeanList = adConfigListBeanList;
        // The day is also saved in the arguments so that a rebuilt instance can read it back in
        // firstInit.
        Bundle args = new Bundle();
        args.putSerializable("day", daysWeatherInfosBean);
        setArguments(args);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_days_forecast;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void firstInit() {
        EventBus.getDefault().register(this);
        // A null field, as after the empty constructor, falls back to the argument; if both are
        // missing, the views stay unfilled.
        if (daysWeatherInfosBean == null && getArguments() != null) {
            daysWeatherInfosBean = (WeatherIndexBean.DaysWeatherInfosBean) getArguments().getSerializable("day");
        }
        if (daysWeatherInfosBean != null) {
            tvNightTemperature.setText(daysWeatherInfosBean.getNightAirTemperature());
            tvDayTemperature.setText(daysWeatherInfosBean.getDayAirTemperature());
            tvWeatherState.setText(daysWeatherInfosBean.getWeather());
            tvAirQuality.setText(daysWeatherInfosBean.getQuality());
            // Wind direction and power are joined with no separator.
            tvWindPower.setText(daysWeatherInfosBean.getWindDirection() + daysWeatherInfosBean.getWindPower());
            tvSunscreen.setText(daysWeatherInfosBean.getFsTitle());
            tvUv.setText(daysWeatherInfosBean.getUvTitle());
            Glide.with(getContext())
                    .load(daysWeatherInfosBean.getIconUrl())
                    .into(ivIcon);
        }
    }

    /**
     * Receives sticky theme events but changes nothing; the event bus needs at least one
     * subscriber method for register to succeed.
     */
    @Subscribe(sticky = true)
    public void onThemeColorChanged(IndexLabel indexLabel) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases an ad worker if one is held, then unregisters to pair with the register in
        // firstInit.
        if (adWorker != null){
            adWorker.destroy();
            adWorker = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
