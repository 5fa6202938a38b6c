/*
 * Fills the fragment's eight annotated view fields from a source view and clears them in unbind.
 * Each lookup is required and typed, so a missing view or one of the wrong type fails at bind time
 * rather than later. Unlike the activity binding, it has no click listeners to remove.
 */
package com.quavafen.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DaysForecastFragment_ViewBinding implements Unbinder {
  private DaysForecastFragment target;

  @UiThread
  public DaysForecastFragment_ViewBinding(DaysForecastFragment target, View source) {
    // target is kept so that unbind can clear the same fragment's fields.
    this.target = target;

    target.tvNightTemperature = Utils.findRequiredViewAsType(source, R.id.tv_night_temperature, "field 'tvNightTemperature'", TextView.class);
    target.tvDayTemperature = Utils.findRequiredViewAsType(source, R.id.tv_day_temperature, "field 'tvDayTemperature'", TextView.class);
    target.tvWeatherState = Utils.findRequiredViewAsType(source, R.id.tv_weather_state, "field 'tvWeatherState'", TextView.class);
    target.tvAirQuality = Utils.findRequiredViewAsType(source, R.id.tv_air_quality, "field 'tvAirQuality'", TextView.class);
    target.tvWindPower = Utils.findRequiredViewAsType(source, R.id.tv_wind_level, "field 'tvWindPower'", TextView.class);
    target.tvUv = Utils.findRequiredViewAsType(source, R.id.tv_uv_intensity, "field 'tvUv'", TextView.class);
    target.tvSunscreen = Utils.findRequiredViewAsType(source, R.id.tv_sunscreen_level, "field 'tvSunscreen'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaysForecastFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNightTemperature = null;
    target.tvDayTemperature = null;
    target.tvWeatherState = null;
    target.tvAirQuality = null;
    target.tvWindPower = null;
    target.tvUv = null;
    target.tvSunscreen = null;
    target.ivIcon = null;
  }
}
