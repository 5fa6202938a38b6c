/*
 * Wraps the server calls for floating red packets and level-pass coins. Each public method builds
 * a POST through NetRequest against GameUrls.getBaseUrl(), and a matching pair of private static
 * handlers logs the reply, parses it with fastjson and reports the outcome. The callback-based
 * methods answer through CallbackUtils, and a null parse result becomes a failure with an empty
 * message. The two double-reward methods take no callback. Instead they post RewardDoubleEvents on
 * the default EventBus: first a requesting event, then either a success event carrying the parsed
 * bean or a fail event.
 */
package com.obraren.gamesupport.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.obraren.gamesupport.config.GameUrls;
import com.obraren.gamesupport.data.CommonRewardDoubleBean;
import com.obraren.gamesupport.data.CommonRewardInfoBean;
import com.obraren.gamesupport.data.CommonRewardReceiveBean;
import com.obraren.gamesupport.data.resp.RespCommonRewardInfoList;
import com.obraren.gamesupport.general.reward.RewardDoubleEvent;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.net.CallbackUtils;
import com.obraren.sceneadsdk.net.NetRequest;
import com.obraren.sceneadsdk.net.ResponseCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包奖励API类
 */
public class RewardApi {

    private static final String baseUrl = GameUrls.getHostUrl();

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile RewardApi instance = null;

    private Context appContext;

    private RewardApi(Context context) {
        // Keeps only the application context, so the shared instance does not keep an Activity
        // alive.
        appContext = context.getApplicationContext();
    }

    public static RewardApi getInstance(Context context) {
        if (instance == null) {
            synchronized (RewardApi.class) {
                if (instance == null) {
                    // Only the first caller's context is kept; later contexts are ignored.
                    instance = new RewardApi(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取悬浮红包信息
     */
    public void fetchFloatRedPacketInfo(ResponseCallback<List<CommonRewardInfoBean>> responseCallback) {
        // The path is appended directly to getBaseUrl(), which ends with a slash.
        String requestUrl = GameUrls.getBaseUrl() + "scenead_activity_service/api/floalred/queryFloatRedPacketInfo";

        // Empty body, because this query takes no parameters.
        JSONObject requestJsonObject = new JSONObject();

        NetRequest.requestBuilder(appContext)
                .json(requestJsonObject)
                .url(requestUrl)
                .method(Request.Method.POST)
                .success(response -> handleFloatRedPacketResponse(responseCallback, response))
                .fail(error -> handleFloatRedPacketError(responseCallback, error))
                .build()
                .request();
    }

    private static void handleFloatRedPacketResponse(ResponseCallback<List<CommonRewardInfoBean>> responseCallback, JSONObject jsonObject) {
        LogUtils.e("NetRequest", jsonObject.toString());
        // The whole reply is parsed as RespCommonRewardInfoList, but only its float red packet
        // list is passed on below.
        RespCommonRewardInfoList respCommonRewardInfoList = JSON.parseObject(jsonObject.toString(), RespCommonRewardInfoList.class);
        if (respCommonRewardInfoList == null) {
            // A null parse result is reported as a failure with an empty message, so the caller
            // sees onFail rather than a success with null.
            CallbackUtils.callFail(responseCallback, "");
            return;
        }

        // 这里只返回悬浮红包的信息
        CallbackUtils.callSuccess(responseCallback, respCommonRewardInfoList.getFloatRedPacket());
    }

    private static void handleFloatRedPacketError(ResponseCallback<List<CommonRewardInfoBean>> responseCallback, VolleyError volleyError) {
        // Throwable.getMessage() can be null, so the failure message passed on here may be absent.
        LogUtils.e("NetRequest", volleyError.getMessage());
        CallbackUtils.callFail(responseCallback, volleyError.getMessage());
    }

    /**
     * 领取悬浮红包
     */
    public void awardFloatRedPacket(int coin, int prizeId, ResponseCallback<CommonRewardReceiveBean> responseCallback) {
        String requestUrl = GameUrls.getBaseUrl() + "scenead_activity_service/api/floalred/awardFloatRedPacket";

        // The request body maps coin to "coin" and prizeId to "id"; the server sees these keys,
        // not the parameter names.
        JSONObject requestJsonObject = new JSONObject();
        try {
            // If a put throws, the exception is only printed and the request still goes out with
            // whatever keys were set.
            requestJsonObject.put("coin", coin);
            requestJsonObject.put("id", prizeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetRequest.requestBuilder(appContext)
                .json(requestJsonObject)
                .url(requestUrl)
                .method(Request.Method.POST)
                .success(response -> handleAwardResponse(responseCallback, response))
                .fail(error -> handleAwardError(responseCallback, error))
                .build()
                .request();
    }

    private static void handleAwardResponse(ResponseCallback<CommonRewardReceiveBean> responseCallback, JSONObject jsonObject) {
        LogUtils.e("NetRequest", jsonObject.toString());
        // Same flow as the other callback handlers: log the reply, parse it into the bean, fail
        // with an empty message on null, otherwise succeed.
        CommonRewardReceiveBean commonRewardReceiveBean = JSON.parseObject(jsonObject.toString(), CommonRewardReceiveBean.class);
        if (commonRewardReceiveBean == null) {
            CallbackUtils.callFail(responseCallback, "");
            return;
        }

        CallbackUtils.callSuccess(responseCallback, commonRewardReceiveBean);
    }

    private static void handleAwardError(ResponseCallback<CommonRewardReceiveBean> responseCallback, VolleyError volleyError) {
        LogUtils.e("NetRequest", volleyError.getMessage());
        CallbackUtils.callFail(responseCallback, volleyError.getMessage());
    }

    /**
     * 领取翻倍的金额
     */
    public void awardDoubleFloatRedPacket(int doubleFrom) {
        // The reward's doubleFrom goes in the URL path, and the JSON body stays empty.
        String requestUrl = GameUrls.getBaseUrl() + "scenead_activity_service/api/floalred/awardDoubleFloadRed/" + doubleFrom;

        // Empty body, because doubleFrom is the only input and it sits in the URL path.
        JSONObject requestJsonObject = new JSONObject();

        // 正在请求，发送事件
        EventBus.getDefault().post(new RewardDoubleEvent(RewardDoubleEvent.TYPE_REQUESTING));

        // The requesting event is posted before this request is sent, so subscribers always see it
        // before the success or fail event for the same call.
        NetRequest.requestBuilder(appContext)
                .json(requestJsonObject)
                .url(requestUrl)
                .method(Request.Method.POST)
                .success(RewardApi::handleDoubleAwardResponse)
                .fail(RewardApi::handleDoubleAwardError)
                .build()
                .request();
    }

    /**
     * Success is reported only as a TYPE_SUCCESS event carrying the parsed bean; no callback
     * exists for this request.
     */
    private static void handleDoubleAwardResponse(JSONObject jsonObject) {
        LogUtils.e("NetRequest", jsonObject.toString());
        CommonRewardDoubleBean commonRewardDoubleBean = JSON.parseObject(jsonObject.toString(), CommonRewardDoubleBean.class);
        EventBus.getDefault().post(new RewardDoubleEvent(RewardDoubleEvent.TYPE_SUCCESS, commonRewardDoubleBean));
    }

    private static void handleDoubleAwardError(VolleyError volleyError) {
        // Failure reaches subscribers only as a TYPE_FAIL event; the error message is logged but
        // not carried in the event.
        LogUtils.e("NetRequest", volleyError.getMessage());
        EventBus.getDefault().post(new RewardDoubleEvent(RewardDoubleEvent.TYPE_FAIL));
    }

    /**
     * 查询通关金币信息
     */
    public void queryCustomPassCoin(String level, ResponseCallback<CommonRewardInfoBean> responseCallback) {
        // The level string goes into the path as given; for example, level "3" makes the URL end
        // with queryCustomPassCoin/3.
        String requestUrl = GameUrls.getBaseUrl() + "scenead_activity_service/api/ballcustom/queryCustomPassCoin/" + level;

        // No json(...) body is set on this builder, unlike the red packet requests above.
        NetRequest.requestBuilder(appContext)
                .url(requestUrl)
                .method(Request.Method.POST)
                .success(response -> handleCustomPassCoinResponse(responseCallback, response))
                .fail(error -> handleCustomPassCoinError(responseCallback, error))
                .build()
                .request();
    }

    private static void handleCustomPassCoinResponse(ResponseCallback<CommonRewardInfoBean> responseCallback, JSONObject jsonObject) {
        LogUtils.e("NetRequest", jsonObject.toString());
        // The reply is parsed as a single CommonRewardInfoBean, the same bean type that the float
        // red packet list holds.
        CommonRewardInfoBean commonRewardInfoBean = JSON.parseObject(jsonObject.toString(), CommonRewardInfoBean.class);
        if (commonRewardInfoBean == null) {
            CallbackUtils.callFail(responseCallback, "");
            return;
        }

        CallbackUtils.callSuccess(responseCallback, commonRewardInfoBean);
    }

    private static void handleCustomPassCoinError(ResponseCallback<CommonRewardInfoBean> responseCallback, VolleyError volleyError) {
        LogUtils.e("NetRequest", volleyError.getMessage());
        CallbackUtils.callFail(responseCallback, volleyError.getMessage());
    }

    /**
     * 领取通关金币
     */
    public void awardCustomCoin(ResponseCallback<CommonRewardReceiveBean> responseCallback) {
        // This claim passes no level or amount from the client side; the URL and the empty builder
        // carry no parameters.
        String requestUrl = GameUrls.getBaseUrl() + "scenead_activity_service/api/ballcustom/awardCustomCoin";

        // This builder is also built without a json(...) body.
        NetRequest.requestBuilder(appContext)
                .url(requestUrl)
                .method(Request.Method.POST)
                .success(response -> handleAwardCustomCoinResponse(responseCallback, response))
                .fail(error -> handleAwardCustomCoinError(responseCallback, error))
                .build()
                .request();
    }

    private static void handleAwardCustomCoinResponse(ResponseCallback<CommonRewardReceiveBean> responseCallback, JSONObject jsonObject) {
        LogUtils.e("NetRequest", jsonObject.toString());
        CommonRewardReceiveBean commonRewardReceiveBean = JSON.parseObject(jsonObject.toString(), CommonRewardReceiveBean.class);
        if (commonRewardReceiveBean == null) {
            CallbackUtils.callFail(responseCallback, "");
            return;
        }

        CallbackUtils.callSuccess(responseCallback, commonRewardReceiveBean);
    }

    private static void handleAwardCustomCoinError(ResponseCallback<CommonRewardReceiveBean> responseCallback, VolleyError volleyError) {
        LogUtils.e("NetRequest", volleyError.getMessage());
        CallbackUtils.callFail(responseCallback, volleyError.getMessage());
    }

    /**
     * 领取翻倍的通关金币
     */
    public void awardCustomDoubleCoin() {
        // 正在请求，发送事件
        EventBus.getDefault().post(new RewardDoubleEvent(RewardDoubleEvent.TYPE_REQUESTING));

        // The requesting event above is posted before the URL is built and the request is sent, so
        // the ordering matches awardDoubleFloatRedPacket.
        String requestUrl = GameUrls.getBaseUrl() + "scenead_activity_service/api/ballcustom/awardCustomDoubleCoin";

        JSONObject requestJsonObject = new JSONObject();

        NetRequest.requestBuilder(appContext)
                .json(requestJsonObject)
                .url(requestUrl)
                .method(Request.Method.POST)
                .success(RewardApi::handleCustomDoubleCoinResponse)
                .fail(RewardApi::handleCustomDoubleCoinError)
                .build()
                .request();
    }

    private static void handleCustomDoubleCoinResponse(JSONObject jsonObject) {
        LogUtils.e("NetRequest", jsonObject.toString());
        // Posts the same TYPE_SUCCESS event type as the float red packet double, so subscribers
        // cannot tell the two sources apart from the event type alone.
        CommonRewardDoubleBean commonRewardDoubleBean = JSON.parseObject(jsonObject.toString(), CommonRewardDoubleBean.class);
        EventBus.getDefault().post(new RewardDoubleEvent(RewardDoubleEvent.TYPE_SUCCESS, commonRewardDoubleBean));
    }

    private static void handleCustomDoubleCoinError(VolleyError volleyError) {
        LogUtils.e("NetRequest", volleyError.getMessage());
        // As with the float red packet double, the error message is logged only and is not
        // included in the TYPE_FAIL event.
        EventBus.getDefault().post(new RewardDoubleEvent(RewardDoubleEvent.TYPE_FAIL));
    }

}
