/*
 * Builds the home-page request body from an imei and a url and POSTs it to the main server host,
 * returning the raw JSONObject.
 */
package com.quavafen.luckyremove.business.net.api;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页信息模块
 */
public class IndexApi extends ApiBase {

    public IndexApi(Context context) {
        super(context);
    }

    public IndexApi(Context context, boolean useDefaultQueue) {
        super(context,useDefaultQueue);
    }

    public void requestIndex(String imei, String url,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String api = "tool-step-service/api/index";
        try {
            JSONObject param = new JSONObject();
            JSONObject data = new JSONObject();
            data.put("imei", imei);
            data.put("url", url);
            // Both values are nested under "data"; a null imei or url leaves that key out, because
            // org.json's put removes the mapping for a null value.
            param.put("data", data);
            requestWithMethod(api, METHOD_POST, param, listener, errorListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
