package com.quavafen.luckyremove.business.consts;

import com.quavafen.luckyremove.business.constants.AppConfig;

/**
 * Push and sign-in keys; read after the application has filled {@link AppConfig}. The product has
 * no OPPO or Meizu push keys and no product id.
 */
public interface IGlobalConsts {
    /**
     * Not compile-time constants: copied from AppConfig once, when the interface is initialised;
     * later changes are not seen.
     */
    String WX_APP_ID = AppConfig.wxAppId;
    String WX_APP_SECRET = AppConfig.wxAppSecret;
    String XIAOMI_APP_ID = AppConfig.xiaomiAppId;
    String XIAOMI_APP_KEY = AppConfig.pushAppKey;
    String OPPO_APP_KEY = "";
    String OPPO_APP_SECRET = "";
    String MEIZU_APP_ID = "";
    String MEIZU_APP_KEY = "";
    String PRODUCT_ID = "";
}
