/*
 * Int codes for why locating failed: missing permission, or an error from the location SDK.
 */
package com.quavafen.weather.business.location;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * desc   : 定位失败类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LocateFailType {

	int NO_PERMISSION = 0;
	int SDK_ERROR = 1;
}
