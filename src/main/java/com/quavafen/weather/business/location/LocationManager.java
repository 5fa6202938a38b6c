/*
 * Process-wide singleton around one AMap location client, held in static fields and built by the
 * first startLocation call. Results go out as sticky EventBus events: a LocationData tagged AUTO
 * for each good fix, or a LocateFailedEvent with SDK_ERROR when the client can't be built or a fix
 * has an error or no address. A new client first republishes its last known fix, then requests
 * updates every 60 seconds; stopLocation pauses updates but keeps the client for the next start.
 */
package com.quavafen.weather.business.location;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.greenrobot.eventbus.EventBus;

public class LocationManager {

	public static final String TAG = "LocationManager";

	private static Context appContext;
	private static AMapLocationClient locationClient;
	private static LocationManager instance;

	private LocationManager(final Context context) {
		// Only the application context is kept, since the field is static and outlives any caller.
		appContext = context.getApplicationContext();
	}

	/**
	 * The context is used only when the instance is first built; later calls ignore it.
	 */
	public static LocationManager getInstance(final Context context) {
		if (instance == null) {
			synchronized (LocationManager.class) {
				if (instance == null) {
					instance = new LocationManager(context);
				}
			}
		}
		return instance;
	}

	public void startLocation() {
		// A client whose construction threw stays null, so the next call tries again.
		if (locationClient == null) {
			// This AMap version asks the host to state first that its privacy terms were shown and agreed
			// (the launch's protocol dialog); a client it still refuses is a failed location.
			AMapLocationClient.updatePrivacyShow(appContext, true, true);
			AMapLocationClient.updatePrivacyAgree(appContext, true);
			try {
				locationClient = new AMapLocationClient(appContext);
			} catch (Exception e) {
				EventBus.getDefault().postSticky(new LocateFailedEvent(LocateFailType.SDK_ERROR));
				return;
			}
			locationClient.disableBackgroundLocation(true);
			AMapLocationClientOption clientOption = new AMapLocationClientOption();
			// Interval in milliseconds: one update per minute.
			clientOption.setInterval(60000);
			locationClient.setLocationOption(clientOption);
			locationClient.setLocationListener(new AMapLocationListener() {
				@Override
				public void onLocationChanged(AMapLocation aMapLocation) {
					if (aMapLocation != null) {
						// A zero error code with an empty address still counts as a failure; a
						// null location posts nothing.
						if (aMapLocation.getErrorCode() == 0 && !TextUtils.isEmpty(aMapLocation.getAddress())) {
							Log.d(TAG, "onLocationChanged: " + aMapLocation.getAddress() + "," + aMapLocation.getDistrict());
							LocationData locationData = new LocationData();
							locationData.setMode(LocateMode.AUTO);
							locationData.setLatitude(aMapLocation.getLatitude());
							locationData.setLongitude(aMapLocation.getLongitude());
							locationData.setProvince(aMapLocation.getProvince());
							locationData.setCity(aMapLocation.getCity());
							locationData.setDistrict(aMapLocation.getDistrict());
							EventBus.getDefault().postSticky(locationData);
						} else {
							//定位失败
							Log.d(TAG, "location Error, ErrCode:"
									+ aMapLocation.getErrorCode() + ", errInfo:"
									+ aMapLocation.getErrorInfo());
							EventBus.getDefault().postSticky(new LocateFailedEvent(LocateFailType.SDK_ERROR));
						}
					}
				}
			});

			// Posted only when the client is first created; a sticky post keeps just the latest
			// LocationData, so a later fix from the listener replaces this cached one.
			AMapLocation location = locationClient.getLastKnownLocation();
			if (location != null) {
				LocationData locationData = new LocationData();
				locationData.setMode(LocateMode.AUTO);
				locationData.setLatitude(location.getLatitude());
				locationData.setLongitude(location.getLongitude());
				locationData.setProvince(location.getProvince());
				locationData.setCity(location.getCity());
				locationData.setDistrict(location.getDistrict());
				EventBus.getDefault().postSticky(locationData);
			}
		}
		// Stopping a running client first makes every call begin a new request cycle.
		if (locationClient.isStarted()) {
			locationClient.stopLocation();
		}
		locationClient.startLocation();
	}

	public void stopLocation() {
		if (locationClient != null) {
			locationClient.stopLocation();
		}
	}
}
