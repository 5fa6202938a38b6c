/*
 * Holds the SDK version as constants and the JavaScript snippet strings the SDK runs in the game's
 * web engine. The version values match those in SdkInfo.
 */
package com.obraren.cocossupport.config;

public interface SdkVersion {
    /**
     * x.x.x 格式
     */
    String VERSION_NAME = "1.0.4";

    /**
     * 版本数字格式
     */
    int VERSION_CODE = 104;

    /**
     * 所有的js回调引擎内置函数
     */
    public interface JsFunctions {

        String JS_REFRESH = "javascript:refresh()";
        String JS_ON_BACK_PRESSED = "javascript:onBackPressed()";
        /**
         * 游戏resume
         */
        String JS_ON_GAME_RESUME = "javascript:onGameResume()";
        /**
         * 游戏pause
         */
        String JS_ON_GAME_PAUSE = "javascript:onGamePause()";

        /**
         * 游戏resume
         */
        String JS_ON_GAME_RESUME_ALT = "javascript:onGameResume()";
        /**
         * 游戏pause
         */
        String JS_ON_GAME_PAUSE_ALT = "javascript:onGamePause()";

        /**
         * SDK广告监听回调
         */
        String JS_SDK_AD_LISTENER = "javascript:sdkAdListener";

        /**
         * 广告视图监听回调
         */
        String JS_AD_VIEW_LISTENER = "javascript:adViewListener";

    }

}
