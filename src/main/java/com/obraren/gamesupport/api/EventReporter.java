/*
 * Adds the player's current virus-game and ball-game levels to a statistics event, then sends the
 * event to StatisticsTracker. Both overloads work the same way, one taking a JSONObject and one a
 * Map. Each reads the two levels from the UserPropertyApi singleton and picks the parameter key
 * names from the app version code before tracking.
 */
package com.obraren.gamesupport.api;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.core.AppVersion;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏统计上报
 */
public class EventReporter {

    private static volatile EventReporter instance = null;

    private Context appContext;

    private EventReporter(Context context) {
        appContext = context.getApplicationContext();
    }

    public static EventReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter(context);
                }
            }
        }
        return instance;
    }

    /**
     * 提交事件统计
     * 根据不同版本加入当前病毒游戏关卡、弹球游戏关卡参数
     *
     * @param event 事件名
     * @param params 参数列表
     */
    public void reportEvent(String event, JSONObject params) {
        // An empty event name or null params drops the event silently, and nothing is tracked.
        if (TextUtils.isEmpty(event) || params == null) {
            return;
        }

        String virusLevelKey = "current_level";
        String ballLevelKey = "current_ball_level";

        // The version ranges are half-open: 18520 to 18529, and 18800 to 18809. For example, 18525
        // gives cur_score and highest_number. 18805 keeps current_level but uses
        // current_pass_level. 18530 falls back to the defaults.
        int appVersion = Integer.valueOf(AppVersion.getVersionCode());
        if (appVersion >= 18520 && appVersion < 18530) {
            virusLevelKey = "cur_score";
            ballLevelKey = "highest_number";
        } else if (appVersion >= 18800 && appVersion < 18810) {
            virusLevelKey = "current_level";
            ballLevelKey = "current_pass_level";
        }

        try {
            // Mutates the caller's params object, overwriting any existing values under these
            // keys. The virus level goes in virusLevelKey and the ball level in ballLevelKey.
            params.put(virusLevelKey, UserPropertyApi.getInstance(appContext).getVirusProperty());
            params.put(ballLevelKey, UserPropertyApi.getInstance(appContext).getBallProperty());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The event is still tracked if a put above failed, because that exception is only
        // printed.
        StatisticsTracker.getInstance(appContext).track(event, params);
    }

    /**
     * 提交事件统计
     * 根据不同版本加入当前病毒游戏关卡、弹球游戏关卡参数
     *
     * @param event 事件名
     * @param params 参数列表
     */
    public void reportEvent(String event, Map<String, Object> params) {
        // Same checks and key choice as the JSONObject overload, so any change to the version
        // ranges must be made in both.
        if (TextUtils.isEmpty(event) || params == null) {
            return;
        }

        String virusLevelKey = "current_level";
        String ballLevelKey = "current_ball_level";

        int appVersion = Integer.valueOf(AppVersion.getVersionCode());
        if (appVersion >= 18520 && appVersion < 18530) {
            virusLevelKey = "cur_score";
            ballLevelKey = "highest_number";
        } else if (appVersion >= 18800 && appVersion < 18810) {
            virusLevelKey = "current_level";
            ballLevelKey = "current_pass_level";
        }

        // Map.put throws no checked exception, so no try block is needed here; the caller's map is
        // changed in place.
        params.put(virusLevelKey, UserPropertyApi.getInstance(appContext).getVirusProperty());
        params.put(ballLevelKey, UserPropertyApi.getInstance(appContext).getBallProperty());

        StatisticsTracker.getInstance(appContext).track(event, params);
    }
}
