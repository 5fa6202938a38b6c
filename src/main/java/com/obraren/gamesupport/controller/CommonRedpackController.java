/*
 * Singleton client for the red-packet endpoints: new-user status, pre-receive, receive with a
 * token, remaining balance, config and an AB setting. Each request URL is built on
 * GameNetUtils.getHost() and sent through the NetRequest builder, and the reply is parsed with
 * fastjson into a bean. requestNewUserReward delivers its result to a Callback on the UI thread.
 * All the other methods report through NetRequestNotify and turn a null parse result into an error
 * with an empty message.
 */
package com.obraren.gamesupport.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.obraren.gamesupport.data.NewUserRewardStatusBean;
import com.obraren.gamesupport.data.PreReceiveBean;
import com.obraren.gamesupport.data.ReceiveResponse;
import com.obraren.gamesupport.data.RedpackConfigBean;
import com.obraren.gamesupport.data.resp.Callback;
import com.obraren.gamesupport.data.resp.RespRedpacketAb;
import com.obraren.gamesupport.net.GameNetUtils;
import com.obraren.gamesupport.constant.ApiCodes;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.net.ICommonRequestListener;
import com.obraren.sceneadsdk.net.NetRequest;
import com.obraren.sceneadsdk.net.NetRequestNotify;
import com.obraren.sceneadsdk.thread.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包通用controller
 */
public class CommonRedpackController {

    private static volatile CommonRedpackController sIns = null;

    private Context mContext;

    /**
     * Resolved once at class initialization, so a host change made afterwards is not seen by this
     * controller.
     */
    private static final String HOST = GameNetUtils.getHost();

    private CommonRedpackController(Context context) {
        // Keeps the application context, so the first caller's Activity is not retained by the
        // singleton.
        mContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field creates one instance. Only the first caller's
     * context is used.
     */
    public static CommonRedpackController getInstance(Context context) {
        if (null == sIns) {
            synchronized (CommonRedpackController.class) {
                if (null == sIns) {
                    sIns = new CommonRedpackController(context);
                }
            }
        }
        return sIns;
    }

    /**
     * 查询是否是新用户
     */
    public void checkNewUserRewardStatus(ICommonRequestListener<NewUserRewardStatusBean> listener) {
        // This is the only request in this class sent with GET; the others use POST.
        String url = HOST + "currency-service-api/api/isNewUser";
        // An empty JSON object is still attached even though the method is GET.
        JSONObject json = new JSONObject();

        NetRequest.requestBuilder(mContext)
                .Json(json)
                .Url(url)
                .Method(Request.Method.GET)
                .Success(result -> {
                    LogUtils.logv("NetRequest", result.toString());

                    NewUserRewardStatusBean newUserRewardBean = JSON.parseObject(result.toString(), NewUserRewardStatusBean.class);

                    // A null parse result, for example from empty response text, is reported
                    // through the listener as an error with an empty message, not as a success.
                    if (null == newUserRewardBean) {
                        NetRequestNotify.error(listener, "");
                        return;
                    }

                    // Success is only reported with a non-null bean, so listeners need no null
                    // check of their own.
                    NetRequestNotify.success(listener, newUserRewardBean);
                })
                .Fail(error -> {
                    LogUtils.logv("NetRequest", error.getMessage());
                    NetRequestNotify.error(listener, error.getMessage());
                })
                .build()
                .request();
    }

    /**
     * 预领取
     *
     * @param code 红包code
     */
    public void preReceive(String code, ICommonRequestListener<PreReceiveBean> listener) {
        String url = HOST + "currency-service-api/api/preReceive";
        JSONObject json = new JSONObject();
        try {
            // A null code is not checked here, and the request is sent anyway.
            json.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetRequest.requestBuilder(mContext)
                .Json(json)
                .Url(url)
                .Method(Request.Method.POST)
                .Success(result -> {
                    LogUtils.logv("NetRequest", result.toString());
                    PreReceiveBean bean = JSON.parseObject(result.toString(), PreReceiveBean.class);

                    if (null == bean) {
                        NetRequestNotify.error(listener, "");
                        return;
                    }

                    NetRequestNotify.success(listener, bean);
                })
                .Fail(error -> {
                    LogUtils.logv("NetRequest", error.getMessage());
                    NetRequestNotify.error(listener, error.getMessage());
                })
                .build()
                .request();
    }


    /**
     * 请求新用户红包奖励
     */
    public void requestNewUserReward(final Callback<PreReceiveBean> listener) {
        // Same endpoint as preReceive, but the result goes to a Callback on the UI thread
        // instead of through NetRequestNotify.
        String url = HOST + "currency-service-api/api/preReceive";
        JSONObject json = new JSONObject();
        try {
            // The code is fixed to ApiCodes.TokenCodes.newUserRedpack, whereas preReceive takes it
            // from its caller.
            json.put("code", ApiCodes.TokenCodes.newUserRedpack);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetRequest.requestBuilder(mContext)
                .Json(json)
                .Url(url)
                .Method(Request.Method.POST)
                .Success(result -> {
                    LogUtils.logv("NetRequest", result.toString());
                    PreReceiveBean bean = JSON.parseObject(result.toString(), PreReceiveBean.class);

                    // The callback is checked only after parsing, so a response is still logged
                    // and parsed even when no callback was given, and nothing is delivered.
                    if (listener == null) {
                        return;
                    }

                    if (null == bean) {
                        // A parse failure is wrapped in a VolleyError whose message says the data
                        // could not be parsed, so onFail receives the same type as it does for
                        // network failures.
                        ThreadUtils.runInUIThread(() -> {
                            listener.onFail(new VolleyError("数据解析出错"));
                        });
                        return;
                    }

                    // Both outcomes are posted to the UI thread, so Callback implementations can
                    // work with views directly.
                    ThreadUtils.runInUIThread(() -> {
                        listener.onSuccess(bean);
                    });
                })
                .Fail(error -> {
                    LogUtils.logv("NetRequest", error.getMessage());
                    if (listener == null) {
                        return;
                    }
                    ThreadUtils.runInUIThread(() -> {
                        listener.onFail(error);
                    });
                })
                .build()
                .request();
    }

    /**
     * 请求游戏红包奖励
     */
    public void requestGameReward(final ICommonRequestListener<PreReceiveBean> listener) {
        // Uses preReceive's endpoint and listener reporting unchanged, with the code fixed to
        // ApiCodes.TokenCodes.gameRedpack.
        preReceive(ApiCodes.TokenCodes.gameRedpack, listener);
    }

    /**
     * 拆红包请求 领取
     */
    public void requestOpenRedpack(String token, ICommonRequestListener<ReceiveResponse> listener) {
        // A null or empty token is reported to the listener straight away and no request is sent.
        if (TextUtils.isEmpty(token)) {
            LogUtils.logv("NetRequest", "token 不能为空");
            NetRequestNotify.error(listener, "token 不能为空");
            return;
        }

        String url = HOST + "currency-service-api/api/receive";
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            // The body holds the token and the current time in milliseconds as timestamp. The time
            // is taken when the body is built, not when the request is sent.
            json.put("timestamp", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetRequest.requestBuilder(mContext)
                .Json(json)
                .Url(url)
                .Method(Request.Method.POST)
                .Success(result -> {
                    LogUtils.logv("NetRequest", result.toString());
                    ReceiveResponse bean = JSON.parseObject(result.toString(), ReceiveResponse.class);

                    if (null == bean) {
                        NetRequestNotify.error(listener, "");
                        return;
                    }

                    NetRequestNotify.success(listener, bean);
                })
                .Fail(error -> {
                    LogUtils.logv("NetRequest", error.getMessage());
                    NetRequestNotify.error(listener, error.getMessage());
                })
                .build()
                .request();
    }

    /**
     * 获取自己拥有的总红包金额数
     */
    public void getRemain(ICommonRequestListener<ReceiveResponse> listener) {
        String url = HOST + "currency-service-api/api/getRemain";

        // No JSON body is attached, so the POST carries only the URL.
        NetRequest.requestBuilder(mContext)
                .Url(url)
                .Method(Request.Method.POST)
                .Success(result -> {
                    LogUtils.logv("NetRequest", result.toString());
                    ReceiveResponse bean = JSON.parseObject(result.toString(), ReceiveResponse.class);

                    if (null == bean) {
                        NetRequestNotify.error(listener, "");
                        return;
                    }

                    NetRequestNotify.success(listener, bean);
                })
                .Fail(error -> {
                    LogUtils.logv("NetRequest", error.getMessage());
                    NetRequestNotify.error(listener, error.getMessage());
                })
                .build()
                .request();
    }

    /**
     * 获取红包配置
     *
     * @param code 红包code
     */
    public void getRedpackConfig(String code, ICommonRequestListener<RedpackConfigBean> listener) {
        String url = HOST + "currency-service-api/api/getConfig";
        JSONObject json = new JSONObject();
        try {
            // The code selects which red packet's config is returned.
            json.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(json)
                .Method(Request.Method.POST)
                .Success(result -> {
                    LogUtils.logv("NetRequest", result.toString());

                    RedpackConfigBean respBean = JSON.parseObject(result.toString(), RedpackConfigBean.class);

                    if (null == respBean) {
                        NetRequestNotify.error(listener, "");
                        return;
                    }

                    NetRequestNotify.success(listener, respBean);
                })
                .Fail(error -> {
                    LogUtils.logv("NetRequest", error.getMessage());
                    NetRequestNotify.error(listener, error.getMessage());
                })
                .build()
                .request();
    }

    /**
     * 拆红包的ab配置
     */
    public void getRedPacketABTest(ICommonRequestListener<RespRedpacketAb> listener) {
        String url = HOST + "currency-service-api/api/qqReceiveABTest";

        // Sent with GET and no body. Unlike the other methods here, it logs neither the response
        // nor the error message.
        NetRequest.requestBuilder(mContext)
                .Url(url)
                .Method(Request.Method.GET)
                .Success(result -> {
                    RespRedpacketAb respBean = JSON.parseObject(result.toString(), RespRedpacketAb.class);

                    if (null == respBean) {
                        NetRequestNotify.error(listener, "");
                        return;
                    }

                    // The parsed AB bean is handed to the listener as is, and reading the group
                    // from it is left to the caller.
                    NetRequestNotify.success(listener, respBean);
                })
                .Fail(error -> {
                    NetRequestNotify.error(listener, error.getMessage());
                })
                .build()
                .request();

    }

}
