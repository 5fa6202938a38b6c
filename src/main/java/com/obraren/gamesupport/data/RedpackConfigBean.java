package com.obraren.gamesupport.data;

/**
 * 红包配置 (no field is read by the app).
 */
public class RedpackConfigBean {
}
