/*
 * Fetches a countdown configuration from the server for a given config code and hands it back
 * through a ResponseCallback. One shared instance builds a POST through NetRequest. The reply is
 * logged, parsed with fastjson into CountdownConfigBean and passed on through CallbackUtils.
 * Network errors are logged and passed on as a failure carrying the error message.
 */
package com.obraren.gamesupport.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.obraren.gamesupport.config.GameUrls;
import com.obraren.gamesupport.data.CountdownConfigBean;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.net.CallbackUtils;
import com.obraren.sceneadsdk.net.NetRequest;
import com.obraren.sceneadsdk.net.ResponseCallback;

import org.json.JSONObject;

/**
 * 倒计时配置接口
 */
public class CountdownConfigApi {

    /**
     * Read once, when the class is initialized; the value then stays fixed for the life of the
     * process.
     */
    private static final String baseUrl = GameUrls.getBaseUrl();

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * object.
     */
    private static volatile CountdownConfigApi instance = null;

    private Context appContext;

    private CountdownConfigApi(Context context) {
        // Keeps only the application context, so the shared instance does not hold on to the
        // caller's Activity.
        appContext = context.getApplicationContext();
    }

    public static CountdownConfigApi getInstance(Context context) {
        if (instance == null) {
            synchronized (CountdownConfigApi.class) {
                if (instance == null) {
                    // Only the first caller's context is used; contexts passed to later
                    // getInstance calls are ignored.
                    instance = new CountdownConfigApi(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取倒计时配置接口
     *
     * @param configCode 配置码
     * @param responseCallback 回调
     */
    public void queryBaseConfig(String configCode, ResponseCallback<CountdownConfigBean> responseCallback) {
        // configCode is appended raw, with no encoding.
        String requestUrl = baseUrl + "scenead_activity_service/api/gamebaseconfig/queryBaseConfig/" + configCode;

        // The body is an empty JSON object, because the config code is the only input and it
        // travels in the URL.
        JSONObject requestJsonObject = new JSONObject();

        NetRequest.requestBuilder(appContext)
                .json(requestJsonObject)
                .url(requestUrl)
                .method(Request.Method.POST)
                .success(response -> handleBaseConfigResponse(responseCallback, response))
                .fail(error -> handleBaseConfigError(responseCallback, error))
                .build()
                .request();
    }

    private static void handleBaseConfigResponse(ResponseCallback<CountdownConfigBean> responseCallback, JSONObject jsonObject) {
        LogUtils.e("NetRequest", jsonObject.toString());
        CountdownConfigBean countdownConfigBean = JSON.parseObject(jsonObject.toString(), CountdownConfigBean.class);
        // A null parse result is reported as a failure with an empty message, so the caller never
        // gets onSuccess with null.
        if (countdownConfigBean == null) {
            CallbackUtils.callFail(responseCallback, "");
            return;
        }

        CallbackUtils.callSuccess(responseCallback, countdownConfigBean);
    }

    private static void handleBaseConfigError(ResponseCallback<CountdownConfigBean> responseCallback, VolleyError volleyError) {
        LogUtils.e("NetRequest", volleyError.getMessage());
        CallbackUtils.callFail(responseCallback, volleyError.getMessage());
    }

}
