package com.obraren.gamesupport.constant;

/**
 * Constant codes that travel as request fields; the values are sent exactly as written.
 */
public interface ApiCodes {

    /**
     * Slot ids are kept as strings holding consecutive numbers, from "3" to "8".
     */
    interface SlotIds {
        String slot1 = "3";
        String slot2 = "4";
        String slot3 = "5";
        String slot4 = "6";
        String slot5 = "7";
        String slot6 = "8";
    }

    /**
     * token代码
     */
    interface TokenCodes {
        /**
         * codeA is sent as "code" by RedpackApi.fetchPreReceiveWithCallback.
         */
        String codeA = "3zvWvBOAvsGC";
        /**
         * codeB is sent as "code" by RedpackApi.fetchPreReceiveDefault.
         */
        String codeB = "5R31SXHuuUQ7";
        String codeC = "Aaki8uy7Ux0i";
        String codeD = "jinmVSJK123a";
        String codeE = "yijJ98Nis1oJ";
    }
}
