/*
 * Gives subclasses two protected request methods that pass their arguments unchanged to ApiBase's
 * requestWithMethod and requestWithHelperMethod. It also keeps the constructor's context for
 * subclass use.
 */
package com.quavafen.luckyremove.business.net.model;

import android.content.Context;

import com.android.volley.Response;
import com.quavafen.luckyremove.business.net.api.ApiBase;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;

import org.json.JSONObject;

/**
 * Base of the network models: ApiBase's requests under the models' names (paths are relative to
 * the server host).
 */
public abstract class BaseNetModel extends ApiBase {

    /**
     * The context exactly as passed in, not converted to the application context, so a subclass
     * holding it keeps that object alive.
     */
    protected Context context;

    public BaseNetModel(Context context) {
        super(context);
        this.context = context;
    }

    protected void addRequest(String path, int method, JSONObject body,
                              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requestWithMethod(path, method, body, listener, errorListener);
    }

    /**
     * Same path, method and body as addRequest, with one NetworkResultHelper standing in for the
     * two listeners.
     */
    protected <T> void addRequestSimple(String path, int method, JSONObject body, NetworkResultHelper<T> helper) {
        requestWithHelperMethod(path, method, body, helper);
    }
}
