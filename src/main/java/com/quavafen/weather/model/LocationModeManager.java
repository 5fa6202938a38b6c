/*
 * Stores the location mode and a manually chosen location in a private SharedPreferences file,
 * through one process-wide instance. getInstance creates that instance with double-checked locking
 * and keeps only the application context, so the context passed to later calls is ignored. setMode
 * and setManualData write synchronously with commit. getMode returns LocateMode.AUTO when no mode
 * has been saved. The manual location is saved as Gson JSON, and getManualData turns it back into
 * a LocationData.
 */
package com.quavafen.weather.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quavafen.weather.business.location.LocateMode;
import com.quavafen.weather.business.location.LocationData;

/**
 * 定位方式管理
 */
public class LocationModeManager {

    public static final String PREFS_NAME = "weather_location_mode_manager";
    public static final String KEY_MODE = "weather_location_mode";
    public static final String KEY_MANUAL_DATA = "weather_location_manual_data";

    private static LocationModeManager instance;
    private static Context appContext;

    private LocationModeManager(Context context) {
        appContext = context.getApplicationContext();
    }

    public static LocationModeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationModeManager.class) {
                if (instance == null) {
                    instance = new LocationModeManager(context);
                }
            }
        }
        return instance;
    }

    public void setMode(int mode) {
        appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putInt(KEY_MODE, mode)
                .commit();
    }

    public int getMode() {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_MODE, LocateMode.AUTO);
    }

    public void setManualData(LocationData data) {
        String dataJson = new Gson().toJson(data);

        appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_MANUAL_DATA, dataJson)
                .commit();
    }

    public LocationData getManualData() {
        String dataJson = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_MANUAL_DATA, "");

        // An absent key reads as the empty default, so nothing is parsed and null is returned;
        // JSON that fails to parse also ends in null, through the catch below.
        if (!TextUtils.isEmpty(dataJson)) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(dataJson, LocationData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
