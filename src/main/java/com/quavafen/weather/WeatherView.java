/*
 * Callbacks from WeatherPresenter: an hourly tip, a loaded weather bean that may be null, or an
 * error code.
 */
package com.quavafen.weather;

import com.quavafen.luckyremove.business.activity.BaseView;
import com.quavafen.weather.business.weather.WeatherIndexBean;

public interface WeatherView extends BaseView {

    void wholeHourTips();

    void loadDataSuccess(WeatherIndexBean indexBean);

    void loadDataFail(int errorCode);

}
