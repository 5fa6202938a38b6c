/*
 * Singleton that fetches two server-side AB configurations: a close-interaction dialog config that
 * goes to a caller's listener, and a video interval config kept in its own fields.
 * reqVideoAbTestConfig fills videoShowGroup and videoShowInterval. isVideoCanShow compares them
 * with lastVideoShowTimestamp. updateVideoShowTime has to be called whenever a video is shown,
 * otherwise the timestamp stays at its initial 0 and the interval is measured from the epoch.
 */
package com.obraren.gamesupport.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.obraren.gamesupport.data.resp.RespDialogCloseInteractionBean;
import com.obraren.gamesupport.data.resp.RespVideoShowAb;
import com.obraren.gamesupport.net.GameNetUtils;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.net.ICommonRequestListener;
import com.obraren.sceneadsdk.net.NetRequest;
import com.obraren.sceneadsdk.net.NetRequestNotify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ab配置的controller
 */
public class AbConfigController {

    private static volatile AbConfigController sIns;

    private Context mContext;

    /**
     * Evaluated once when the class is initialized, so this controller keeps using that host for
     * its whole life.
     */
    private static final String HOST = GameNetUtils.getWebHost();

    // videoShowGroup 视频间隔控制的 group   "1"：无间隔
    private String videoShowGroup = "1";
    //videoShowInterval 视频展示时间间隔
    private long videoShowInterval = 0;
    //上次视频展示的时间戳
    private long lastVideoShowTimestamp = 0;

    /**
     * Set to true only after a response parses, and then reqVideoAbTestConfig sends nothing more
     * for the life of the singleton. Until that happens, every call sends a new request.
     */
    private boolean isReqVideoShowAbSuccess = false;

    private AbConfigController(Context context) {
        // Keeps the application context, so the caller's Activity is not retained. Contexts passed
        // to getInstance after the first call are not used.
        mContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field builds exactly one instance, even when several
     * threads call this at the same time.
     */
    public static AbConfigController getInstance(Context context) {
        if (null == sIns) {
            synchronized (AbConfigController.class) {
                if (null == sIns) {
                    sIns = new AbConfigController(context);
                }
            }
        }
        return sIns;
    }

    /**
     * 请求关闭弹窗广告的配置
     */
    public void getCloseInteractionAdConfig(String code, final ICommonRequestListener<RespDialogCloseInteractionBean> listener) {
        String url = HOST + "tool-step-service/api/ab/qqTableScreen";
        JSONObject json = new JSONObject();
        try {
            // The caller's code is the only field in the body.
            json.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetRequest.requestBuilder(mContext)
                .Json(json)
                .Url(url)
                .Method(Request.Method.POST)
                .Success(result -> {
                    LogUtils.logv("NetRequest", result.toString());
                    RespDialogCloseInteractionBean respBean = JSON.parseObject(result.toString(), RespDialogCloseInteractionBean.class);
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
     * 视频间隔时间AB配置
     */
    public void reqVideoAbTestConfig() {
        if (isReqVideoShowAbSuccess) {
            //已成功请求过配置，不再请求
            return;
        }

        String url = GameNetUtils.getSceneadHost() + "scenead_activity_service/api/ballcustom/queryIntervalAbStatus";
        JSONObject json = new JSONObject();

        NetRequest.requestBuilder(mContext)
                .Json(json)
                .Url(url)
                .Method(Request.Method.POST)
                .Success(result -> {
                    RespVideoShowAb respBean = JSON.parseObject(result.toString(), RespVideoShowAb.class);
                    // A null parse result leaves the flag false and the defaults in place, so a
                    // later call sends the request again.
                    if (null == respBean) {
                        return;
                    }
                    isReqVideoShowAbSuccess = true;
                    videoShowGroup = respBean.getIntervalAbValue();
                    // The interval is multiplied by 1000 because it is compared with differences
                    // of currentTimeMillis. For example, 30 becomes 30000 ms.
                    videoShowInterval = respBean.getIntervalTime() * 1000;
                })
                .Fail(error -> isReqVideoShowAbSuccess = false)
                .build()
                .request();
    }

    /**
     * 判断视频是否可以播放
     */
    public boolean isVideoCanShow() {
        // Starting the request here means callers need no separate setup call. Values from this
        // request count only once its Success callback has run.
        reqVideoAbTestConfig();

        // Group "1" always allows playback. Any other group needs strictly more than
        // videoShowInterval ms since the last show: with an interval of 30000 and the last show at
        // T, playback is allowed again only after T+30000.
        return TextUtils.equals(videoShowGroup, "1") ? true : (System.currentTimeMillis() - lastVideoShowTimestamp > videoShowInterval);
    }

    public void updateVideoShowTime() {
        this.lastVideoShowTimestamp = System.currentTimeMillis();
    }

}
