package com.quavafen.weather.business.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether the device's location switch is on (GPS or network location).
 */
public class LocationSwitchUtils {

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough; when there is no location service (null manager) location
        // counts as off.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
