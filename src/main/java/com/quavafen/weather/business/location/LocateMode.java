/*
 * Int codes for location source; LocationManager tags every SDK fix with AUTO.
 */
package com.quavafen.weather.business.location;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * desc   : 定位方式枚举
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LocateMode {

	int AUTO = 1;
	int MANUAL = 2;
}
