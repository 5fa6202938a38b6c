/*
 * Posts to a fixed attribute path on the main server host with an empty JSON body, because the
 * null param becomes {}, and returns the raw JSONObject to the Volley listeners.
 */
package com.quavafen.luckyremove.business.net.api;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 神策属性接口;
 */
public class AttributeApi extends ApiBase {

    public AttributeApi(Context context) {
        super(context);
    }

    public AttributeApi(Context context, boolean useDefaultQueue) {
        super(context,useDefaultQueue);
    }

    public void requestAttribute(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String api = "tool-step-service/api/common/shenceAttribute";
        requestWithMethod(api, ApiBase.METHOD_POST, null, listener, errorListener);
    }
}
