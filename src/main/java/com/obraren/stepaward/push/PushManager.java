package com.obraren.stepaward.push;

import android.content.Context;
import android.util.Log;

import com.obraren.stepaward.push.model.PushNetModel;
import com.quavafen.luckyremove.business.net.CommonServerError;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.utils.PreferencesManager;

/**
 * Hands each push channel's client id to the app's server. Types: 1 GeTui, 2 Huawei, 3 Xiaomi, 4 OPPO.
 */
public class PushManager {

    private final Context context;

    private PushManager(Context context) {
        // Uses the application context, so a handle stored anywhere keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    /** A light handle on the given context; the network model behind it is the shared one. */
    public static PushManager getInstance(Context context) {
        return new PushManager(context);
    }

    /**
     * Keeps the id under its push_key_* names, which PushProviderService.updatePushID resends, and uploads it.
     */
    public void saveClientID(String idKey, String typeKey, int type, String clientId) {
        PreferencesManager prefs = PreferencesManager.getDefaultSharedPreference(context);
        prefs.putString(idKey, clientId);
        prefs.putInt(typeKey, type);
        // The id is stored before the upload, so a failed upload can still be resent from the
        // stored values.
        prefs.commit();
        updateClientID(type, clientId);
    }

    /**
     * Uploads without storing anything. The outcome is only logged, and there is no retry here.
     */
    public void updateClientID(int type, String clientId) {
        PushNetModel.getInstance(context).updatePushID(type, clientId, new NetworkResultHelper<Object>() {
            @Override
            public void onSuccess(Object data) {
                Log.i("pushLog", "push id " + type + " uploaded");
            }

            @Override
            public void onFail(CommonServerError error) {
                Log.e("pushLog", "push id " + type + " not uploaded: " + error.getMsg());
            }
        });
    }
}
