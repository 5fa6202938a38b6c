/*
 * Reports a device's push ID to the step service through one shared network model built on
 * BaseNetModel. Callers get it from getInstance, call updatePushID with a type and ID, and the
 * request goes through the inherited addRequestSimple. destroy() first clears the inherited
 * context and request queue through cleanup, then drops the instance.
 */
package com.obraren.stepaward.push.model;

import android.content.Context;

import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.net.model.BaseNetModel;
import com.quavafen.luckyremove.business.config.ConfigChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton; destroy() drops it so the next getInstance call builds a fresh one with
 * whatever context is then passed.
 */
public class PushNetModel extends BaseNetModel {
    private static volatile PushNetModel instance;
    private final boolean DEBUG = ConfigChecker.isDebug();
    private final String TAG = getClass().getSimpleName();

    private PushNetModel(Context context) {
        super(context);
        setTag(TAG);
    }

    public static PushNetModel getInstance(Context context) {
        if (instance == null) {
            synchronized (PushNetModel.class) {
                // The volatile field plus the second null check inside the lock make concurrent
                // first calls build only one instance; the context given on that first call is
                // kept, and later contexts are ignored.
                if (instance == null) instance = new PushNetModel(context);
            }
        }
        return instance;
    }

    /**
     * 上报推送ID
     */
    public void updatePushID(int type, String pushId, NetworkResultHelper<Object> helper) {
        // The body is nested under "data", e.g. type 4 and pushId "abc" give
        // {"data":{"pushId":"abc","type":4}}.
        JSONObject object = new JSONObject();
        try {
            object.put("pushId", pushId);
            object.put("type", type);

            JSONObject postObject = new JSONObject();

            postObject.put("data", object);

            addRequestSimple("tool-step-service/api/pushId/post", METHOD_POST, postObject, helper);
        } catch (JSONException e) {

            // If building the JSON fails, no request is queued and helper is never called back.
            e.printStackTrace();
        }

    }

    /**
     * Clears the inherited fields so the dropped instance holds no context.
     */
    public void cleanup() {
        this.context = null;
        this.requestQueue = null;
    }

    public static synchronized void destroy() {
        if (null != instance) {
            instance.cleanup();
            instance = null;
        }
    }
}
