package com.obraren.gamesupport.data;

/**
 * 悬浮红包 / 通关金币信息 (no field is read by the app).
 */
public class CommonRewardInfoBean {
}
