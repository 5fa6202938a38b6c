/*
 * Wraps one WeatherIndexBean in a holder whose only field is public and mutable.
 */
package com.quavafen.weather.model;

import com.quavafen.weather.business.weather.WeatherIndexBean;

public class WeatherIndexHolder {

    /**
     * 天气指数模型
     */
    public WeatherIndexBean indexBean;

    public WeatherIndexHolder(WeatherIndexBean indexBean) {
        this.indexBean = indexBean;
    }
}
