package com.obraren.gamesupport.constant;

/**
 * Constant codes that travel as request fields; the values are sent exactly as written.
 */
public interface ApiCodes {

    /**
     * Codes of the dialogs' base configs (CountdownConfigApi.queryBaseConfig), consecutive numbers
     * from "3" to "8".
     */
    interface BaseConfigCodes {
        String generalRewardCountdown = "3";
        String slot2 = "4";
        String redpackCountdown = "5";
        String levelUpContinueAdInterval = "6";
        String levelUpCountdown = "7";
        String newUserCountdown = "8";
    }

    /**
     * token代码
     */
    interface TokenCodes {
        /**
         * newUserRedpack is sent as "code" by RedpackApi.fetchPreReceiveWithCallback.
         */
        String newUserRedpack = "3zvWvBOAvsGC";
        /**
         * gameRedpack is sent as "code" by RedpackApi.fetchPreReceiveDefault.
         */
        String gameRedpack = "5R31SXHuuUQ7";
        String redpack128 = "Aaki8uy7Ux0i";
        String comboRedpack = "jinmVSJK123a";
        String generalReward = "yijJ98Nis1oJ";
    }
}
