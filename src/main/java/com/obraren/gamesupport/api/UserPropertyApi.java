/*
 * Keeps the player's current ball-game and virus-game levels in memory and reports level progress
 * to the server. The setters update the in-memory values that EventReporter reads. For app version
 * codes 18800 to 18809 only, they also send the level through the virus-game endpoint, tagged with
 * the source game. addBallUserProperty reports ball levels through its own endpoint, independent
 * of the setters. Every server reply and error is only logged.
 */
package com.obraren.gamesupport.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.obraren.gamesupport.config.GameUrls;
import com.obraren.sceneadsdk.core.AppVersion;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.net.NetRequest;

import org.json.JSONObject;

/**
 * 用于保存和更新游戏中用户对应的属性值
 * 包含两个属性：病毒游戏当前关卡、弹球游戏当前关卡
 */
public class UserPropertyApi {

    private static final String baseUrl = GameUrls.getBaseUrl();

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile UserPropertyApi instance = null;

    private Context appContext;

    // 保存弹球游戏关卡属性
    private int ballProperty = 0;

    // 保存病毒游戏关卡属性
    private int virusProperty = 0;

    private UserPropertyApi(Context context) {
        // Only the application context is kept, and only the first caller's context counts.
        appContext = context.getApplicationContext();
    }

    public static UserPropertyApi getInstance(Context context) {
        if (instance == null) {
            synchronized (UserPropertyApi.class) {
                if (instance == null) {
                    instance = new UserPropertyApi(context);
                }
            }
        }
        return instance;
    }

    /**
     * 弹球游戏完成关卡
     *
     * @param currentLevel 当前完成的关卡
     */
    public void addBallUserProperty(int currentLevel) {
        // The level is sent in the path with an empty JSON body; for example, level 12 makes the
        // URL end with addBallUserProperty/12.
        String requestUrl = baseUrl + "scenead_activity_service/api/ballcustom/addBallUserProperty/" + currentLevel;

        JSONObject requestJsonObject = new JSONObject();

        NetRequest.requestBuilder(appContext)
                .json(requestJsonObject)
                .url(requestUrl)
                .method(Request.Method.POST)
                .success(UserPropertyApi::handleBallPropertyResponse)
                .fail(UserPropertyApi::handleBallPropertyError)
                .build()
                .request();
    }

    /**
     * Nothing is returned to callers; the reply is only logged.
     */
    private static void handleBallPropertyResponse(JSONObject jsonObject) {
        LogUtils.e("NetRequest", jsonObject.toString());
    }

    private static void handleBallPropertyError(VolleyError volleyError) {
        LogUtils.e("NetRequest", volleyError.getMessage());
    }

    public int getBallProperty() {
        return ballProperty;
    }

    /**
     * 弹球游戏完成关卡
     */
    public void setBallProperty(int ballProperty) {
        // The value is stored in memory before the version check, so EventReporter sees it on
        // every version.
        this.ballProperty = ballProperty;
        int appVersion = Integer.valueOf(AppVersion.getVersionCode());
        // The range is half-open: 18805 reports to the server, while 18810 does not.
        if (appVersion >= 18800 && appVersion < 18810) {
            // "1" tags the level as coming from the ball game on the virus-game endpoint; for
            // example, setBallProperty(7) on 18805 posts to addVirusUserProperty/1/7.
            addVirusUserProperty("1", ballProperty);
        }
    }

    public int getVirusProperty() {
        return virusProperty;
    }

    /**
     * 病毒游戏完成关卡
     */
    public void setVirusProperty(int virusProperty) {
        this.virusProperty = virusProperty;
        int appVersion = Integer.valueOf(AppVersion.getVersionCode());
        if (appVersion >= 18800 && appVersion < 18810) {
            // "0" marks the virus game; for example, setVirusProperty(4) on 18805 posts to
            // addVirusUserProperty/0/4.
            addVirusUserProperty("0", virusProperty);
        }
    }

    /**
     * 病毒游戏完成关卡
     *
     * @param fromGame 来源游戏，0为病毒游戏，1为弹球游戏
     * @param currentLevel 当前完成的关卡
     */
    private void addVirusUserProperty(String fromGame, int currentLevel) {
        // Both the source tag and the level go in the path, so the JSON body below stays empty.
        String requestUrl = baseUrl + "scenead_activity_service/api/virusgame/addVirusUserProperty/" + fromGame + "/" + currentLevel;

        JSONObject requestJsonObject = new JSONObject();

        NetRequest.requestBuilder(appContext)
                .json(requestJsonObject)
                .url(requestUrl)
                .method(Request.Method.POST)
                .success(UserPropertyApi::handleVirusPropertyResponse)
                .fail(UserPropertyApi::handleVirusPropertyError)
                .build()
                .request();
    }

    private static void handleVirusPropertyResponse(JSONObject jsonObject) {
        LogUtils.e("NetRequest", jsonObject.toString());
    }

    private static void handleVirusPropertyError(VolleyError volleyError) {
        LogUtils.e("NetRequest", volleyError.getMessage());
    }

}
