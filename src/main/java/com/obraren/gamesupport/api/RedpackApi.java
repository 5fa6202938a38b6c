/*
 * Singleton client for the red-packet currency endpoints: new-user status, pre-receive state,
 * claiming a reward by token, the remaining amount, per-code config and an A/B test. Each method
 * builds a NetRequest against the base URL read at class load, parses the whole JSON response into
 * its bean with fastjson, and reports through a callback. Methods that take a ResponseCallback use
 * CallbackDispatcher: an empty message when parsing yields null, and the error message on a
 * network failure. fetchPreReceiveWithCallback instead takes a Callback and posts delivery through
 * AsynUtils.
 */
package com.obraren.gamesupport.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.gamesupport.config.GameUrls;
import com.obraren.gamesupport.constant.ApiCodes;
import com.obraren.gamesupport.data.NewUserRewardStatusBean;
import com.obraren.gamesupport.data.PreReceiveBean;
import com.obraren.gamesupport.data.ReceiveResponse;
import com.obraren.gamesupport.data.RedpackConfigBean;
import com.obraren.gamesupport.data.resp.Callback;
import com.obraren.gamesupport.data.resp.RespRedpacketAb;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.net.CallbackDispatcher;
import com.obraren.sceneadsdk.net.NetRequest;
import com.obraren.sceneadsdk.net.ResponseCallback;
import com.obraren.sceneadsdk.thread.AsynUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RedpackApi {
    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile RedpackApi instance;
    /**
     * Read once, when the class loads; every endpoint below is appended to this value.
     */
    private static final String baseUrl = GameUrls.getCurrencyBaseUrl();
    private Context context;

    private RedpackApi(Context context) {
        // Keeps the application context, so the singleton does not keep the caller's context
        // alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later arguments are ignored and the same instance is
     * returned.
     */
    public static RedpackApi getInstance(Context context) {
        if (instance == null) {
            synchronized (RedpackApi.class) {
                if (instance == null) {
                    instance = new RedpackApi(context);
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否是新用户
     */
    public void fetchNewUserStatus(final ResponseCallback<NewUserRewardStatusBean> callback) {
        // Sent as a GET with an empty JSON body.
        String fullUrl = baseUrl + "currency-service-api/api/isNewUser";
        // The body stays empty; the JSON object is passed to the builder even though the method is
        // GET.
        JSONObject jsonObject = new JSONObject();
        NetRequest.requestBuilder(context)
                .json(jsonObject)
                .url(fullUrl)
                .method(Request.Method.GET)
                .success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        LogUtils.e("NetRequest", response.toString());
                        // A body that fastjson maps to null becomes a failure with an empty
                        // message instead of a success carrying null.
                        NewUserRewardStatusBean newUserRewardStatusBean = JSON.parseObject(response.toString(), NewUserRewardStatusBean.class);
                        if (newUserRewardStatusBean == null) {
                            CallbackDispatcher.deliverFail(callback, "");
                            return;
                        }

                        CallbackDispatcher.deliverSuccess(callback, newUserRewardStatusBean);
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
     * 获取预领取状态
     *
     * @param code     String
     * @param callback ResponseCallback<PreReceiveBean>
     */
    public void fetchPreReceive(final String code, final ResponseCallback<PreReceiveBean> callback) {
        // Same preReceive endpoint as fetchPreReceiveWithCallback, but here the code comes from
        // the caller and the result goes to a ResponseCallback.
        String fullUrl = baseUrl + "currency-service-api/api/preReceive";
        JSONObject jsonObject = new JSONObject();
        try {
            // A null code leaves the body without a "code" key, because JSONObject.put with a null
            // value removes the mapping.
            jsonObject.put("code", code);
        } catch (Exception e) {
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
                        // Parses the full response text into PreReceiveBean; the null check below
                        // separates an unparsable body from a real result.
                        PreReceiveBean preReceiveBean = JSON.parseObject(response.toString(), PreReceiveBean.class);
                        if (preReceiveBean == null) {
                            CallbackDispatcher.deliverFail(callback, "");
                            return;
                        }

                        CallbackDispatcher.deliverSuccess(callback, preReceiveBean);
                    }
                })
                .fail(new Response.ErrorListener() {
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
     * 获取预领取状态
     */
    public void fetchPreReceiveWithCallback(final Callback<PreReceiveBean> callback) {
        // Always sends ApiCodes.TokenCodes.newUserRedpack as the code. On failure the caller gets
        // a VolleyError rather than a message string.
        String fullUrl = baseUrl + "currency-service-api/api/preReceive";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", ApiCodes.TokenCodes.newUserRedpack);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetRequest.requestBuilder(context)
                .json(jsonObject)
                .url(fullUrl)
                .method(Request.Method.POST)
                .success(
                        (JSONObject response) -> dispatchPreReceiveResult(callback, response)
                )
                .fail((VolleyError error) -> deliverPreReceiveError(callback, error))
                .build()
                .request();
    }

    /**
     * Logs and parses before checking the callback, so the response is logged even when there is
     * nobody to notify. When parsing yields null, the caller gets a failure instead of a null
     * success.
     */
    private static void dispatchPreReceiveResult(final Callback<PreReceiveBean> callback, JSONObject response) {
        LogUtils.e("NetRequest", response.toString());
        PreReceiveBean preReceiveBean = JSON.parseObject(response.toString(), PreReceiveBean.class);
        if (callback == null) {
            return;
        }
        if (preReceiveBean == null) {
            // Both outcomes are posted through AsynUtils.post rather than being invoked inside the
            // network listener.
            AsynUtils.post(() -> notifyParseError(callback));
        } else {
            AsynUtils.post(() -> deliverPreReceive(callback, preReceiveBean));
        }
    }

    private static void notifyParseError(Callback<PreReceiveBean> callback) {
        // Wraps a fixed parse-error message in a VolleyError, so Callback.onFail gets the same
        // type as it does for network failures.
        callback.onFail(new VolleyError("数据解析出错"));
    }

    private static void deliverPreReceive(Callback<PreReceiveBean> callback, PreReceiveBean preReceiveBean) {
        callback.onSuccess(preReceiveBean);
    }

    /**
     * Logs the error, then posts the original VolleyError to the callback through AsynUtils, as
     * the success path does.
     */
    private static void deliverPreReceiveError(final Callback<PreReceiveBean> callback, final VolleyError error) {
        LogUtils.e("NetRequest", error.getMessage());
        AsynUtils.post(() -> deliverFailure(callback, error));
    }

    private static void deliverFailure(Callback<PreReceiveBean> callback, VolleyError error) {
        callback.onFail(error);
    }


    /**
     * 查询预领取信息
     */
    public void fetchPreReceiveDefault(final ResponseCallback<PreReceiveBean> callback) {
        // Same request as fetchPreReceive, with gameRedpack as the code.
        fetchPreReceive(ApiCodes.TokenCodes.gameRedpack, callback);
    }


    /**
     * Claims a reward with a token from a previous step. A null or empty token fails at once
     * through deliverFail, with the same text that is logged, and no request is sent.
     */
    public void receiveReward(final String token, final ResponseCallback<ReceiveResponse> callback) {
        if (TextUtils.isEmpty(token)) {
            LogUtils.e("NetRequest", "token 不能为空");
            CallbackDispatcher.deliverFail(callback, "token 不能为空");
            return;
        }

        String fullUrl = baseUrl + "currency-service-api/api/receive";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            // The client's epoch time in milliseconds at the moment the body is built travels
            // alongside the token.
            jsonObject.put("timestamp", System.currentTimeMillis());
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
                        // Both receiveReward and fetchRemain map their responses onto
                        // ReceiveResponse.
                        ReceiveResponse receiveResponse = JSON.parseObject(response.toString(), ReceiveResponse.class);
                        if (receiveResponse == null) {
                            CallbackDispatcher.deliverFail(callback, "");
                            return;
                        }

                        CallbackDispatcher.deliverSuccess(callback, receiveResponse);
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
     * POST with no JSON body set on the builder. The result is parsed into the same
     * ReceiveResponse bean that receiveReward uses, and failures follow the same two rules.
     */
    public void fetchRemain(final ResponseCallback<ReceiveResponse> callback) {
        String fullUrl = baseUrl + "currency-service-api/api/getRemain";
        NetRequest.requestBuilder(context)
                .url(fullUrl)
                .method(Request.Method.POST)
                .success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.e("NetRequest", response.toString());
                        ReceiveResponse receiveResponse = JSON.parseObject(response.toString(), ReceiveResponse.class);
                        if (receiveResponse == null) {
                            CallbackDispatcher.deliverFail(callback, "");
                            return;
                        }

                        CallbackDispatcher.deliverSuccess(callback, receiveResponse);
                    }
                })
                .fail(new Response.ErrorListener() {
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
     * 获取配置信息
     */
    public void fetchRedpackConfig(final String code, final ResponseCallback<RedpackConfigBean> callback) {
        // Posts {"code": code} and maps the body onto RedpackConfigBean. A null code leaves the
        // key out of the body, as in fetchPreReceive.
        String fullUrl = baseUrl + "currency-service-api/api/getConfig";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequest.requestBuilder(context)
                .url(fullUrl)
                .json(jsonObject)
                .method(Request.Method.POST)
                .success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.e("NetRequest", response.toString());
                        // When parsing yields null, this becomes a failure with an empty message
                        // rather than a success with no config.
                        RedpackConfigBean redpackConfigBean = JSON.parseObject(response.toString(), RedpackConfigBean.class);
                        if (redpackConfigBean == null) {
                            CallbackDispatcher.deliverFail(callback, "");
                            return;
                        }

                        CallbackDispatcher.deliverSuccess(callback, redpackConfigBean);
                    }
                })
                .fail(new Response.ErrorListener() {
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
     * 获取红包ab
     */
    public void fetchRedpackAb(final ResponseCallback<RespRedpacketAb> callback) {
        // GET with no body. Unlike the other methods, this one does not log the response or the
        // error before delivering.
        String fullUrl = baseUrl + "currency-service-api/api/qqReceiveABTest";

        NetRequest.requestBuilder(context)
                .url(fullUrl)
                .method(Request.Method.GET)
                .success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The response is parsed without logging; when parsing yields null,
                        // deliverFail is called with an empty message.
                        RespRedpacketAb respRedpacketAb = JSON.parseObject(response.toString(), RespRedpacketAb.class);
                        if (respRedpacketAb == null) {
                            CallbackDispatcher.deliverFail(callback, "");
                            return;
                        }

                        CallbackDispatcher.deliverSuccess(callback, respRedpacketAb);
                    }
                })
                .fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Forwards the error's message as the failure text, as the logged variants
                        // do.
                        CallbackDispatcher.deliverFail(callback, error.getMessage());
                    }
                })
                .build()
                .request();

    }
}
