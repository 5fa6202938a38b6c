/*
 * Wraps two weather-service POST calls on ApiBase. Each takes a caller-built JSON body and a
 * NetworkResultHelper, and passes a relative endpoint path to requestWithHelperMethod, which
 * reports the outcome to the helper.
 */
package com.quavafen.weather;

import android.content.Context;

import com.quavafen.luckyremove.business.net.api.ApiBase;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;

import org.json.JSONObject;

public class WeatherApi extends ApiBase {

  /**
   * Protected, so only classes in this package or subclasses can create it; WeatherPresenter
   * builds one from the application context.
   */
  protected WeatherApi(Context context) {
    super(context);
  }

  /**
   * 请求天气信息
   */
  public void getWeatherInfo(JSONObject queryJson, NetworkResultHelper helper) {
    String url = "currency-service-api/api/weather/getInfo";
    requestWithHelperMethod(url, METHOD_POST, queryJson, helper);
  }
  /**
   * 上报天气用户信息
   */
  public void reportWeatherUserInfo(JSONObject queryJson, NetworkResultHelper helper) {
    String url = "currency-service-api/api/weatheruser/reportWeatherUserInfo";
    requestWithHelperMethod(url, METHOD_POST, queryJson, helper);
  }
}
