/*
 * Sends the sign-in dialog's network calls through one process-wide instance holding the
 * application context. requestSignDouble and requestAdShow post events on EventBus's default bus,
 * with what 1 and the parsed body on success or what 2 on failure, so subscribers have to be
 * registered before the answer arrives. fetchSignInAb hands its result to a callback through
 * CallbackUtils instead. trackSignIn sends a sign_in statistics event.
 */
package com.obraren.gamesupport.signInDialog.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.obraren.gamesupport.config.GameUrls;
import com.obraren.gamesupport.data.CommonRewardDoubleBean;
import com.obraren.gamesupport.signInDialog.data.SignInAbBean;
import com.obraren.gamesupport.signInDialog.event.CloseAdEvent;
import com.obraren.gamesupport.signInDialog.event.SignDoubleEvent;
import com.obraren.sceneadsdk.net.CallbackUtils;
import com.obraren.sceneadsdk.net.NetRequest;
import com.obraren.sceneadsdk.net.ResponseCallback;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sign-in dialog's requests; the double and the close-ad answers arrive on EventBus.
 */
public class SignInRepository {
    /**
     * volatile, so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile SignInRepository instance;
    private final Context appContext;

    private SignInRepository(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to an
        // activity.
        appContext = context.getApplicationContext();
    }

    public static SignInRepository getInstance(Context context) {
        // The first check skips the lock once the instance exists; the second, under the lock,
        // stops two threads from both creating one. After the first call, the context argument is
        // ignored.
        if (instance == null) {
            synchronized (SignInRepository.class) {
                if (instance == null) {
                    instance = new SignInRepository(context);
                }
            }
        }
        return instance;
    }

    /**
     * 签到翻倍: posts SignDoubleEvent 1 with the coins, or 2.
     */
    public void requestSignDouble() {
        // The body is an empty JSON object. Failure events carry null data, so handlers check
        // getWhat before reading getData.
        NetRequest.requestBuilder(appContext)
                .json(new JSONObject())
                .url(GameUrls.getBaseUrl() + "scenead_activity_service/api/signIn/double")
                .method(Request.Method.POST)
                .success(response -> EventBus.getDefault().post(
                        new SignDoubleEvent(1, JSON.parseObject(response.toString(), CommonRewardDoubleBean.class))))
                .fail(error -> EventBus.getDefault().post(new SignDoubleEvent(2)))
                .build()
                .request();
    }

    /**
     * 是否展示广告: posts CloseAdEvent 1 with the answer, or 2.
     */
    public void requestAdShow(int type) {
        JSONObject json = new JSONObject();
        try {
            // The key is a literal, so put does not throw here, and the type goes into the body.
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses getToolBaseUrl while the double request uses getBaseUrl; GameUrls returns the same
        // main host for both, so only the appended paths differ.
        NetRequest.requestBuilder(appContext)
                .json(json)
                .url(GameUrls.getToolBaseUrl() + "tool-step-service/api/ab/adShow")
                .method(Request.Method.POST)
                .success(response -> EventBus.getDefault().post(
                        new CloseAdEvent(1, JSON.parseObject(response.toString(), CloseAdEvent.AdShow.class))))
                .fail(error -> EventBus.getDefault().post(new CloseAdEvent(2)))
                .build()
                .request();
    }

    public void fetchSignInAb(ResponseCallback<SignInAbBean> callback) {
        // On failure the callback gets only the error's message, not the VolleyError.
        NetRequest.requestBuilder(appContext)
                .json(new JSONObject())
                .url(GameUrls.getToolBaseUrl() + "tool-step-service/api/ab/signInAb")
                .method(Request.Method.POST)
                .success(response -> CallbackUtils.callSuccess(callback, JSON.parseObject(response.toString(), SignInAbBean.class)))
                .fail(error -> CallbackUtils.callFail(callback, error.getMessage()))
                .build()
                .request();
    }

    /**
     * coin and signDay go in as ints; a null event or windowName makes JSONObject.put remove that
     * key instead of storing it.
     */
    public void trackSignIn(String event, String windowName, int coin, int signDay) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("sign_event", event);
            properties.put("window_name", windowName);
            properties.put("coin_count", coin);
            properties.put("sign_day", signDay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends the event named sign_in with up to four properties: sign_event, window_name,
        // coin_count and sign_day.
        StatisticsTracker.getInstance(appContext).track("sign_in", properties);
    }
}
