package com.obraren.gamesupport.data;

/**
 * 新用户红包状态 (no field is read by the app).
 */
public class NewUserRewardStatusBean {
}
