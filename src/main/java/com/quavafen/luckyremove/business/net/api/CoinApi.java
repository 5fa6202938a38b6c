/*
 * Builds the coin-click body and POSTs it to the main server host, with the raw JSONObject result
 * going to the Volley listeners.
 */
package com.quavafen.luckyremove.business.net.api;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金币相关
 */
public class CoinApi extends ApiBase {

    public CoinApi(Context context) {
        super(context);
    }

    public CoinApi(Context context, boolean useDefaultQueue) {
        super(context, useDefaultQueue);
    }

    /**
     * 点击金币
     */
    public void clickCoin(int code, int coinId, int type,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String api = "tool-step-service/api/clickCoin";
        try {
            JSONObject data = new JSONObject();
            data.put("code", code);
            data.put("coinId", coinId);
            data.put("type", type);
            // The three values sit under a "data" key; for example, code 1, coinId 5 and type 2
            // give {"data":{"code":1,"coinId":5,"type":2}}.
            JSONObject param = new JSONObject();
            param.put("data", data);
            requestWithMethod(api, METHOD_POST, param, listener, errorListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
