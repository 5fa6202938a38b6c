/*
 * Wraps the tab, startup, policy and update endpoints as requests made through the ApiBase
 * helpers, each handing the JSON reply or error to the caller's callbacks. Paths are relative to
 * whatever base the parent class uses. Every call sends an empty JSON object except insertRemind,
 * which sends the app version code. loadStartUp differs from the rest by taking one typed result
 * callback instead of a listener and error-listener pair.
 */
package com.quavafen.colorball.module.main.data;

import android.content.Context;

import com.android.volley.Response;
import com.quavafen.luckyremove.business.net.api.ApiBase;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API client for main tab configuration and startup configuration requests.
 */
public class MainTabApi extends ApiBase {

    public MainTabApi(Context context) {
        super(context);
    }

    public void loadTabs(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws JSONException {
        requestWithMethod("tool-step-service/api/tab", METHOD_POST, new JSONObject(), listener, errorListener);
    }

    public void loadActivityChannel(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requestWithMethod("tool-step-service/api/activityChannel/getActivityChannel", METHOD_POST, new JSONObject(), listener, errorListener);
    }

    public void loadStartUp(NetworkResultHelper callback) {
        // The helper variant delivers a typed result, and MainPresenter uses it to receive a
        // SensorsDistinctId.
        requestWithHelperMethod("tool-step-service/api/startUp", METHOD_POST, new JSONObject(), callback);
    }

    public void loadPageStartUpTime(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requestWithMethod("tool-step-service/api/pageStartUpTime", METHOD_GET, new JSONObject(), listener, errorListener);
    }

    public void loadPolicyCheck(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requestWithMethod("tool-fanli-service/api/getPolicyCheckV2", METHOD_GET, new JSONObject(), listener, errorListener);
    }

    public void loadLastUpdate(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requestWithMethod("currency-service-api/api/commonUpdate/getLastUpdate", METHOD_GET, new JSONObject(), listener, errorListener);
    }

    public void insertRemind(int versionCode, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Builds {"data":{"appVersionCode":versionCode}}. If building fails, the error is only
        // printed and the request still goes out with whatever root holds by then.
        JSONObject root = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("appVersionCode", versionCode);
            root.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestWithMethod("currency-service-api/api/commonUpdate/insertRemind", METHOD_POST, root, listener, errorListener);
    }
}
