package com.quavafen.luckyremove.base.utils;

import android.os.Build;

public class DeviceUtils {

    /**
     * ROM type used to pick the push channel: 2 Huawei/Honor, 3 Xiaomi, 5 Meizu, 0 any other.
     */
    public static int getDeviceType() {
        // Matching is a substring test on the lower-cased maker, so "HUAWEI" gives "huawei" and
        // returns 2.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("huawei") || maker.contains("honor")) {
            return 2;
        } else if (maker.contains("xiaomi")) {
            return 3;
        } else if (maker.contains("meizu")) {
            return 5;
        }
        return 0;
    }
}
