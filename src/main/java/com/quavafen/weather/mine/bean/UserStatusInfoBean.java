package com.quavafen.weather.mine.bean;

import lombok.Data;

/**
 * The user's two switches as queryWeatherUser answers them (1 = on): weather warnings and the notification bar.
 */
@Data
public class UserStatusInfoBean {
    /**
     * warnStatu is the weather warning switch, informStatu the notification bar switch.
     */
    private int warnStatu;
    private int informStatu;
}
