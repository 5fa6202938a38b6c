/*
 * Singleton client for reward endpoints on the scenead host, covering a floating red packet and
 * level rewards, each with info, receive and double steps. The info and receive methods parse
 * replies with fastjson and answer an ICommonRequestListener through NetRequestNotify, reporting a
 * null parse result as an error. The two double methods take no listener. Instead they hand
 * RewardDoubleEvent objects to bbi.a().d: a requesting event before sending, then either a success
 * event carrying the parsed CommonRewardDoubleBean or a fail event.
 */
package com.obraren.gamesupport.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.mercury.sdk.bbi;
import com.obraren.gamesupport.data.CommonRewardDoubleBean;
import com.obraren.gamesupport.data.CommonRewardInfoBean;
import com.obraren.gamesupport.data.CommonRewardReceiveBean;
import com.obraren.gamesupport.data.resp.RespCommonRewardInfoList;
import com.obraren.gamesupport.general.reward.RewardDoubleEvent;
import com.obraren.gamesupport.net.GameNetUtils;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.net.ICommonRequestListener;
import com.obraren.sceneadsdk.net.NetRequest;
import com.obraren.sceneadsdk.net.NetRequestNotify;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 奖励的数据controller（飘窗、关卡）
 */
public class CommonRewardController {

    private static volatile CommonRewardController sIns = null;

    private Context mContext;

    private static final String HOST = GameNetUtils.getHost();

    private CommonRewardController(Context context) {
        // Keeps the application context, so the first caller's Activity is not retained by the
        // singleton.
        mContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field creates one instance, and only the first
     * caller's context is kept.
     */
    public static CommonRewardController getInstance(Context context) {
        if (null == sIns) {
            synchronized (CommonRewardController.class) {
                if (null == sIns) {
                    sIns = new CommonRewardController(context);
                }
            }
        }
        return sIns;
    }

    /**
     * 飘窗奖励（红包）配置
     */
    public void reqFlowRedpackConfig(ICommonRequestListener<List<CommonRewardInfoBean>> listener) {
        // Posts an empty JSON object, so the request carries no parameters that would select a
        // config.
        String url = GameNetUtils.getSceneadHost() + "scenead_activity_service/api/floalred/queryFloatRedPacketInfo";
        JSONObject json = new JSONObject();

        NetRequest.requestBuilder(mContext)
                .Json(json)
                .Url(url)
                .Method(Request.Method.POST)
                .Success(result -> {
                    LogUtils.logv("NetRequest", result.toString());

                    RespCommonRewardInfoList infoList = JSON.parseObject(result.toString(), RespCommonRewardInfoList.class);

                    if (null == infoList) {
                        NetRequestNotify.error(listener, "");
                        return;
                    }

                    // Only the floatRedPacket list from the parsed wrapper is passed on, not the
                    // wrapper itself, which is why the listener is typed on a List.
                    NetRequestNotify.success(listener, infoList.getFloatRedPacket());
                })
                .Fail(error -> {
                    LogUtils.logv("NetRequest", error.getMessage());
                    NetRequestNotify.error(listener, error.getMessage());
                })
                .build()
                .request();

    }

    /**
     * 飘窗奖励（红包），领取
     */
    public void receiveFlowRedpack(int coin, int prizeId, final ICommonRequestListener<CommonRewardReceiveBean> listener) {
        String url = GameNetUtils.getSceneadHost() + "scenead_activity_service/api/floalred/awardFloatRedPacket";
        JSONObject json = new JSONObject();
        try {
            // The body carries the coin amount and the prize, sent as id, both exactly as the
            // caller gives them.
            json.put("coin", coin);
            json.put("id", prizeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetRequest.requestBuilder(mContext)
                .Json(json)
                .Url(url)
                .Method(Request.Method.POST)
                .Success(result -> {
                    LogUtils.logv("NetRequest", result.toString());

                    CommonRewardReceiveBean receiveBean = JSON.parseObject(result.toString(), CommonRewardReceiveBean.class);

                    if (null == receiveBean) {
                        NetRequestNotify.error(listener, "");
                        return;
                    }

                    NetRequestNotify.success(listener, receiveBean);
                })
                .Fail(error -> {
                    LogUtils.logv("NetRequest", error.getMessage());
                    NetRequestNotify.error(listener, error.getMessage());
                })
                .build()
                .request();
    }

    /**
     * 飘窗奖励（红包），加倍
     */
    public void doubleFlowRedpack(int doubleFrom) {
        // doubleFrom goes into the URL path rather than the body, so 2 gives a path ending in
        // awardDoubleFloadRed/2. The JSON body stays empty.
        String url = GameNetUtils.getSceneadHost() + "scenead_activity_service/api/floalred/awardDoubleFloadRed/" + doubleFrom;
        JSONObject json = new JSONObject();
        // The requesting event is handed over before the request is built, so receivers get it
        // before any success or fail event for this call.
        bbi.a().d(new RewardDoubleEvent(RewardDoubleEvent.TYPE_REQUESTING));

        NetRequest.requestBuilder(mContext)
                .Json(json)
                .Url(url)
                .Method(Request.Method.POST)
                .Success(result -> {
                    LogUtils.logv("NetRequest", result.toString());

                    CommonRewardDoubleBean doubleBean = JSON.parseObject(result.toString(), CommonRewardDoubleBean.class);
                    // The parsed bean goes into the TYPE_SUCCESS event whatever the parse
                    // returned. Receivers learn the outcome only through these events.
                    bbi.a().d(new RewardDoubleEvent(RewardDoubleEvent.TYPE_SUCCESS, doubleBean));
                })
                .Fail(error -> {
                    LogUtils.logv("NetRequest", error.getMessage());
                    bbi.a().d(new RewardDoubleEvent(RewardDoubleEvent.TYPE_FAIL));
                })
                .build()
                .request();
    }

    /**
     * 请求关卡奖励（红包）信息
     */
    public void requestCheckPointRewardInfo(String customId, ICommonRequestListener<CommonRewardInfoBean> listener) {
        // customId is appended to the path as given, and there is no body. Java string
        // concatenation turns a null id into the text null.
        String url = GameNetUtils.getSceneadHost() + "scenead_activity_service/api/ballcustom/queryCustomPassCoin/" + customId;

        NetRequest.requestBuilder(mContext)
                .Url(url)
                .Method(Request.Method.POST)
                .Success(result -> {
                    LogUtils.logv("NetRequest", result.toString());

                    CommonRewardInfoBean bean = JSON.parseObject(result.toString(), CommonRewardInfoBean.class);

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
     * 领取关卡奖励（红包）
     */
    public void receiveCheckPointReward(final ICommonRequestListener<CommonRewardReceiveBean> listener) {
        String url = GameNetUtils.getSceneadHost() + "scenead_activity_service/api/ballcustom/awardCustomCoin";

        // No body and no parameters are sent, so nothing in the request itself names the level.
        NetRequest.requestBuilder(mContext)
                .Url(url)
                .Method(Request.Method.POST)
                .Success(result -> {
                    LogUtils.logv("NetRequest", result.toString());

                    CommonRewardReceiveBean bean = JSON.parseObject(result.toString(), CommonRewardReceiveBean.class);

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
     * 加倍关卡奖励（红包）
     */
    public void doubleCheckPoint() {
        // Here the requesting event is handed over even before the URL is built, which has the
        // same effect as in doubleFlowRedpack.
        bbi.a().d(new RewardDoubleEvent(RewardDoubleEvent.TYPE_REQUESTING));
        String url = GameNetUtils.getSceneadHost() + "scenead_activity_service/api/ballcustom/awardCustomDoubleCoin";
        JSONObject json = new JSONObject();

        NetRequest.requestBuilder(mContext)
                .Json(json)
                .Url(url)
                .Method(Request.Method.POST)
                .Success(result -> {
                    LogUtils.logv("NetRequest", result.toString());

                    CommonRewardDoubleBean doubleBean = JSON.parseObject(result.toString(), CommonRewardDoubleBean.class);
                    // As in doubleFlowRedpack, the success event carries the parsed bean, and a
                    // failed request leads to a TYPE_FAIL event with no data.
                    bbi.a().d(new RewardDoubleEvent(RewardDoubleEvent.TYPE_SUCCESS, doubleBean));
                })
                .Fail(error -> {
                    LogUtils.logv("NetRequest", error.getMessage());
                    bbi.a().d(new RewardDoubleEvent(RewardDoubleEvent.TYPE_FAIL));
                })
                .build()
                .request();
    }

}
