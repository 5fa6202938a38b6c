/*
 * Fixes this module's version as a string name and an integer code, both 153.
 */
package com.obraren.gamesupport.contas;

/**
 * 小游戏模块版本号,每当此模块内容更新，则要更新此模块版本号。
 */
public interface IGameSupportConstants {

    String GAME_SUPPORT_VERSION_NAME = "153";
    int GAME_SUPPORT_VERSION_CODE = 153;
}
