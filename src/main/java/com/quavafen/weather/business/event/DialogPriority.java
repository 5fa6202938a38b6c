package com.quavafen.weather.business.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * des: 弹窗优先级
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DialogPriority {

    /**
     * Source-retention int constants; a higher value means a higher dialog priority.
     */
    int WEATHER_WARN = 2;//天气预警

    int WHOLE_HOUR = 3;//整点提醒

    int LOCATE_CONFIRM = 4;//定位确认

    int SIGN_IN = 5;//签到

    int NEW_USER_GUIDE = 7;//新用户引导

    int PROTOCOL = 8; //协议弹窗

    int UPDATE_APP = 9; //更新版本

    int LAUNCH_AD = 10;//开屏广告
}
