/*
 * Builds request bodies for the startup, tab, activity channel, launch-ad timing, privacy policy
 * and upgrade endpoints. Each call passes a relative path and an HTTP method to BaseNetModel's
 * addRequest or addRequestSimple. Most calls send an empty JSON object, and ignoreUpgradeApp
 * builds the only non-empty body. Responses go unparsed to the caller's listeners or
 * NetworkResultHelper.
 */
package com.quavafen.colorball.module.main.model;

import android.content.Context;

import com.android.volley.Response;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.net.model.BaseNetModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MainModel extends BaseNetModel {
    public MainModel(Context context) {
        super(context);
    }


    /**
     * Declares JSONException even though nothing in the body throws it, so callers must still
     * catch or rethrow it.
     */
    public void getBottomTabList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws JSONException {
        JSONObject json = new JSONObject();

        addRequest("tool-step-service/api/tab", METHOD_POST, json, listener, errorListener);
    }

    public void getActivityChannel(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject json = new JSONObject();

        addRequest("tool-step-service/api/activityChannel/getActivityChannel", METHOD_POST, json, listener, errorListener);
    }

    public void getDistinctId(NetworkResultHelper networkResultHelper) {
        JSONObject json = new JSONObject();
        // Uses addRequestSimple with a single NetworkResultHelper instead of separate success and
        // error listeners.
        addRequestSimple("tool-step-service/api/startUp", METHOD_POST, json, networkResultHelper);
    }

    /**
     * 获取闪屏广告展示时间
     */
    public void getLaunchAdShowDtTime(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        addRequest("tool-step-service/api/pageStartUpTime", METHOD_GET, new JSONObject(), listener, errorListener);
    }

    /**
     * 隐私协议 配置
     */
    public void reqProtocolConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        addRequest("tool-fanli-service/api/getPolicyCheckV2", METHOD_GET, new JSONObject(), listener, errorListener);
    }

    /**
     * 获取升级app 地址
     */
    public void getUpgradeAppUrl(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        addRequest("currency-service-api/api/commonUpdate/getLastUpdate", METHOD_GET, new JSONObject(), listener, errorListener);
    }

    /**
     * 忽略某次App版本的升级
     */
    public void ignoreUpgradeApp(int versionCode, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject jsonObject = new JSONObject();

        try {
            JSONObject data = new JSONObject();
            // The body takes the shape {"data":{"appVersionCode":versionCode}}, so version 12
            // sends {"data":{"appVersionCode":12}}.
            data.put("appVersionCode", versionCode);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            // If a put fails, the stack trace is printed and the request is still sent with
            // whatever body was built so far.
            e.printStackTrace();
        }
        addRequest("currency-service-api/api/commonUpdate/insertRemind", METHOD_POST, jsonObject, listener, errorListener);
    }


}
