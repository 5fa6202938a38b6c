/*
 * Binds a WeatherFragment to its inflated layout. The constructor looks up each view by id and
 * stores it in the fragment's fields. It also attaches debounced click listeners that send taps on
 * three views to the fragment's onClick. The binding keeps the fragment and those three views so
 * that unbind can later null every field and detach the listeners. Build it once on the UI thread
 * after the layout is inflated, and call unbind at most once.
 */
package com.quavafen.weather;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavafen.weather.widgets.WeatherScrollView;

public class WeatherFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses this field to detect a second call.
   */
  private WeatherFragment target;

  /**
   * These three views are kept only so unbind can remove their click listeners; ll_days_forecast
   * and tv_select_location have no fragment field of their own.
   */
  private View llLocationView;

  private View llDaysForecastView;

  private View tvSelectLocationView;

  @UiThread
  public WeatherFragment_ViewBinding(WeatherFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another class fails at bind time with an
    // exception that includes the quoted field description. It does not fail later as a null
    // field.
    target.rvLifeIndex = Utils.findRequiredViewAsType(source, R.id.rv_life_index, "field 'rvLifeIndex'", RecyclerView.class);
    target.weatherScrollView = Utils.findRequiredViewAsType(source, R.id.weather_scroll_view, "field 'weatherScrollView'", WeatherScrollView.class);
    target.tvRealTimeTemperature = Utils.findRequiredViewAsType(source, R.id.temperature, "field 'tvRealTimeTemperature'", TextView.class);
    target.tvRealTimeWeather = Utils.findRequiredViewAsType(source, R.id.tv_state_text, "field 'tvRealTimeWeather'", TextView.class);
    target.tvRealTimeWindDirection = Utils.findRequiredViewAsType(source, R.id.tv_wind_direction, "field 'tvRealTimeWindDirection'", TextView.class);
    target.tvRealTimeWindPower = Utils.findRequiredViewAsType(source, R.id.tv_wind_level, "field 'tvRealTimeWindPower'", TextView.class);
    target.tvRealTimeHumidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity_level, "field 'tvRealTimeHumidity'", TextView.class);
    target.tvRealTimeComfort = Utils.findRequiredViewAsType(source, R.id.tv_human_comfort, "field 'tvRealTimeComfort'", TextView.class);
    target.tvRealTimeAirQualityNum = Utils.findRequiredViewAsType(source, R.id.tv_air_quality_number, "field 'tvRealTimeAirQualityNum'", TextView.class);
    target.tvRealTimeAirQuality = Utils.findRequiredViewAsType(source, R.id.tv_air_quality, "field 'tvRealTimeAirQuality'", TextView.class);
    target.tvRealTimeUvIntensity = Utils.findRequiredViewAsType(source, R.id.tv_uv_intensity, "field 'tvRealTimeUvIntensity'", TextView.class);
    target.tvTodayForecastAirQuality = Utils.findRequiredViewAsType(source, R.id.tv_today_forecast_air_quality, "field 'tvTodayForecastAirQuality'", TextView.class);
    target.tvTodayForecastState = Utils.findRequiredViewAsType(source, R.id.tv_today_forecast_state, "field 'tvTodayForecastState'", TextView.class);
    target.tvTodayForecastTemperatureRange = Utils.findRequiredViewAsType(source, R.id.tv_today_temperature_range, "field 'tvTodayForecastTemperatureRange'", TextView.class);
    target.ivTodayForecastState = Utils.findRequiredViewAsType(source, R.id.iv_today_forecast_state, "field 'ivTodayForecastState'", ImageView.class);
    target.tvTomorrowForecastState = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_forecast_state, "field 'tvTomorrowForecastState'", TextView.class);
    target.tvTomorrowForecastAirQuality = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_forecast_air_quality, "field 'tvTomorrowForecastAirQuality'", TextView.class);
    target.ivTomorrowForecastState = Utils.findRequiredViewAsType(source, R.id.iv_tomorrow_forecast_state, "field 'ivTomorrowForecastState'", ImageView.class);
    target.tvTomorrowForecastTemperatureRange = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_temperature_range, "field 'tvTomorrowForecastTemperatureRange'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // ll_location is both a field and a click source, so it is found once as a plain View and then
    // cast. The same instance gets the listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onClick'");
    target.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    llLocationView = view;
    // ButterKnife's debouncing listener ignores repeat taps until the main thread re-enables it,
    // so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Captures the constructor's target parameter, not the field, so clearing this.target in
        // unbind does not change where the listener forwards; removing the listener does.
        target.onClick(v);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingLayout'", FrameLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvTipSelect = Utils.findRequiredViewAsType(source, R.id.tv_tip_select, "field 'tvTipSelect'", TextView.class);
    target.ivAirQuality = Utils.findRequiredViewAsType(source, R.id.iv_air_quality, "field 'ivAirQuality'", ImageView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.ivTitleWeather = Utils.findRequiredViewAsType(source, R.id.iv_title_weather, "field 'ivTitleWeather'", ImageView.class);
    target.tvTitleTemperature = Utils.findRequiredViewAsType(source, R.id.tv_title_temperature, "field 'tvTitleTemperature'", TextView.class);
    target.llHide = Utils.findRequiredViewAsType(source, R.id.ll_hide, "field 'llHide'", LinearLayout.class);
    target.llNoSupportDistrictLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_support_district, "field 'llNoSupportDistrictLayout'", LinearLayout.class);
    target.rvHour = Utils.findRequiredViewAsType(source, R.id.rv_hour, "field 'rvHour'", RecyclerView.class);
    // Only a click source, so the description names the method alone and nothing is assigned to
    // the fragment.
    view = Utils.findRequiredView(source, R.id.ll_days_forecast, "method 'onClick'");
    llDaysForecastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same as ll_days_forecast: every tap on these views reaches the single onClick, which must
    // tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_select_location, "method 'onClick'");
    tvSelectLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherFragment target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding is already marked spent when the
    // remaining work runs.
    this.target = null;

    // Every field set in the constructor is nulled, so the fragment holds no references to views
    // from a layout that has been torn down.
    target.rvLifeIndex = null;
    target.weatherScrollView = null;
    target.tvRealTimeTemperature = null;
    target.tvRealTimeWeather = null;
    target.tvRealTimeWindDirection = null;
    target.tvRealTimeWindPower = null;
    target.tvRealTimeHumidity = null;
    target.tvRealTimeComfort = null;
    target.tvRealTimeAirQualityNum = null;
    target.tvRealTimeAirQuality = null;
    target.tvRealTimeUvIntensity = null;
    target.tvTodayForecastAirQuality = null;
    target.tvTodayForecastState = null;
    target.tvTodayForecastTemperatureRange = null;
    target.ivTodayForecastState = null;
    target.tvTomorrowForecastState = null;
    target.tvTomorrowForecastAirQuality = null;
    target.ivTomorrowForecastState = null;
    target.tvTomorrowForecastTemperatureRange = null;
    target.smartRefreshLayout = null;
    target.llLocation = null;
    target.tvLocation = null;
    target.loadingLayout = null;
    target.tvTips = null;
    target.tvTipSelect = null;
    target.ivAirQuality = null;
    target.ivState = null;
    target.ivTitleWeather = null;
    target.tvTitleTemperature = null;
    target.llHide = null;
    target.llNoSupportDistrictLayout = null;
    target.rvHour = null;

    // Removing the listeners drops each anonymous listener, and with it the fragment it captured,
    // from views that may outlive the binding.
    llLocationView.setOnClickListener(null);
    llLocationView = null;
    llDaysForecastView.setOnClickListener(null);
    llDaysForecastView = null;
    tvSelectLocationView.setOnClickListener(null);
    tvSelectLocationView = null;
  }
}
