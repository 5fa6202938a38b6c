package com.quavafen.weather;

import android.app.Application;

import com.obraren.sceneadsdk.core.SdkParams;

/**
 * Process-wide holder for the Application and the ad SDK's params builder. getInstance is not synchronized, so
 * the first call is expected on one thread. Both values stay null until the matching setters run.
 */
public class WeatherAppHolder {

    private Application application;

    private SdkParams.Builder sdkParamsBuilder;

    private static WeatherAppHolder instance;

    public static WeatherAppHolder getInstance() {
        if (instance == null) {
            instance = new WeatherAppHolder();
        }
        return instance;
    }

    private WeatherAppHolder() {

    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public SdkParams.Builder getSdkParamsBuilder() {
        return sdkParamsBuilder;
    }

    public void setSdkParamsBuilder(SdkParams.Builder sdkParamsBuilder) {
        this.sdkParamsBuilder = sdkParamsBuilder;
    }
}
