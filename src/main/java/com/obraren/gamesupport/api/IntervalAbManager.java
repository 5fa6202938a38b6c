/*
 * Process-wide singleton that fetches two server A/B settings. One is a per-dialog
 * close-interaction type, handed straight to the caller; the other is an interval setting, stored
 * in fields. shouldShowAd decides from the stored ab value and interval, and it starts the
 * interval fetch on each call until one response parses. markAdShown records the time that the
 * interval is measured from. Until a response is stored, abValue stays "1", so shouldShowAd
 * returns true.
 */
package com.obraren.gamesupport.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.gamesupport.config.GameUrls;
import com.obraren.gamesupport.data.resp.RespDialogCloseInteractionBean;
import com.obraren.gamesupport.data.resp.RespVideoShowAb;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.net.CallbackDispatcher;
import com.obraren.sceneadsdk.net.NetRequest;
import com.obraren.sceneadsdk.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class IntervalAbManager {
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile IntervalAbManager instance;
    /**
     * Read once, when the class loads, and used only by fetchCloseTypeAb; fetchIntervalAb reads
     * GameUrls.getActivityBaseUrl() at call time instead.
     */
    private static final String baseUrl = GameUrls.getToolBaseUrl();
    private Context context;

    private IntervalAbManager(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold on to the
        // caller's context.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever they
     * pass.
     */
    public static IntervalAbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (IntervalAbManager.class) {
                if (instance == null) {
                    instance = new IntervalAbManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * Posts {"code": dialogCode}. A body that fastjson parses to null is reported through
     * deliverFail with an empty message, and a network error through deliverFail with the error's
     * message.
     */
    public void fetchCloseTypeAb(String dialogCode, final ResponseCallback<RespDialogCloseInteractionBean> callback) {
        String fullUrl = baseUrl + "tool-step-service/api/ab/qqTableScreen";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", dialogCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequest.requestBuilder(context)
                .json(jsonObject)
                .url(fullUrl)
                .method(Request.Method.POST)
                .success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        LogUtils.e("NetRequest", response.toString());
                        RespDialogCloseInteractionBean respDialogCloseInteractionBean = JSON.parseObject(response.toString(), RespDialogCloseInteractionBean.class);
                        if (respDialogCloseInteractionBean == null) {
                            CallbackDispatcher.deliverFail(callback, "");
                            return;
                        }

                        CallbackDispatcher.deliverSuccess(callback, respDialogCloseInteractionBean);
                    }
                }).fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e("NetRequest", error.getMessage());
                CallbackDispatcher.deliverFail(callback, error.getMessage());
            }
        })
                .build()
                .request();
    }


    /**
     * Set only when an interval response parses, and cleared on error, so fetchIntervalAb keeps
     * sending requests until one succeeds.
     */
    private boolean abLoaded;


    /**
     * 获取间隔ab
     */
    public void fetchIntervalAb() {
        // Skips the request once abLoaded is true.
        if (abLoaded) {
            return;
        }

        // The request body is an empty JSON object; the endpoint gets no parameters from this
        // client.
        String apiUrl = GameUrls.getActivityBaseUrl() + "scenead_activity_service/api/ballcustom/queryIntervalAbStatus";
        NetRequest.requestBuilder(context)
                .json(new JSONObject())
                .url(apiUrl)
                .method(Request.Method.POST)
                .success(response -> onIntervalAbResponse(response))
                .fail(error -> onIntervalAbError(error))
                .build()
                .request();
    }

    /**
     * Leaves abValue and intervalMillis as they were, so shouldShowAd keeps using the defaults or
     * the last stored values.
     */
    private void onIntervalAbError(VolleyError error) {
        abLoaded = false;
    }

    private void onIntervalAbResponse(JSONObject response) {
        RespVideoShowAb respVideoShowAb = JSON.parseObject(response.toString(), RespVideoShowAb.class);
        // A body that parses to null leaves abLoaded false, so the next shouldShowAd call requests
        // again.
        if (respVideoShowAb == null) {
            return;
        }
        abLoaded = true;

        abValue = respVideoShowAb.getIntervalAbValue();
        // The server gives seconds and the check uses milliseconds; for example, an interval time
        // of 30 becomes 30000.
        intervalMillis = respVideoShowAb.getIntervalTime() * 1000;
    }


    private String abValue = "1";
    private long intervalMillis = 0;
    /**
     * Starts at 0, so before any markAdShown the difference is the whole epoch time and the first
     * interval check passes.
     */
    private long lastAdShownTime = 0;


    /**
     * fetchIntervalAb only starts a request, so this call decides with the values already stored;
     * a response that arrives later affects only later calls.
     */
    public boolean shouldShowAd() {
        fetchIntervalAb();

        //ab值为1时总是显示
        if (TextUtils.equals(abValue, "1")) {
            return true;
        }

        //否则按间隔时间判断
        long now = System.currentTimeMillis();
        // The comparison is strictly greater. With intervalMillis 30000 and an ad marked 10000 ms
        // ago, 10000 > 30000 is false, so no ad is shown; once 30001 ms have passed it is true.
        if ((now - lastAdShownTime) > intervalMillis) {
            return true;
        }
        return false;
    }

    /**
     * The interval only counts from the last time a caller reports a shown ad here.
     */
    public void markAdShown() {
        lastAdShownTime = System.currentTimeMillis();
    }
}
