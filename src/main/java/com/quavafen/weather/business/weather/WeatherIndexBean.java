package com.quavafen.weather.business.weather;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The weather of one place as currency-service-api/api/weather/getInfo answers it; lifeIndexBeanList is built by the app.
 */
@Data
public class WeatherIndexBean {
    private RealTimeWeatherInfoBean realTimeWeatherInfo;
    private List<DaysWeatherInfosBean> daysWeatherInfos;
    private List<HoursWeatherInfosBean> hoursWeatherInfos;
    private List<AdConfigListBean> adConfigList;
    /**
     * Not in the server answer: null until the app fills it after parsing.
     */
    private List<LifeIndexBean> lifeIndexBeanList;

    @Data
    public static class RealTimeWeatherInfoBean {
        /**
         * Values arrive as strings, numbers included.
         */
        private String temperature;
        private String weather;
        private String iconUrl;
        private String windDirection;
        private String windPower;
        private String humidity;
        private String aqi;
        private String quality;
        private String aqiIconUrl;
        private String coTitle;
    }

    /** One forecast day; date is yyyyMMdd, the *Title fields are the day's life indexes. */
    @Data
    public static class DaysWeatherInfosBean implements Serializable {
        private String week;
        private String date;
        private String dayAirTemperature;
        private String nightAirTemperature;
        private String weather;
        private String iconUrl;
        private String quality;
        private String aqiColor;
        private String windDirection;
        private String windPower;
        private String fsTitle;
        private String uvTitle;
        private String ctTitle;
        private String gmTitle;
        private String xcTitle;
        private String coTitle;
        /**
         * selected is screen state, not from the answer; Serializable lets a day be put in a
         * Bundle or Intent.
         */
        private boolean selected;
    }

    @Data
    public static class HoursWeatherInfosBean {
        private String time;
        private String temperature;
        private String iconUrl;
        private String windDirection;
        private String windPower;
        private int height;

        public int getTemperatureInt() {
            // Null or empty gives 0 and spaces are trimmed, so " 23 " gives 23, but "23.5" or
            // "23°" throws NumberFormatException.
            return TextUtils.isEmpty(temperature) ? 0 : Integer.parseInt(temperature.trim());
        }
    }

    /** An ad cell of the life index grid, placed by index; type 1 opens jumpUrl as an app route. */
    @Data
    public static class AdConfigListBean {
        private String title;
        private String iconUrl;
        private String jumpUrl;
        private int type;
        /**
         * Position of the ad cell in the life index grid.
         */
        private int index;
    }
}
