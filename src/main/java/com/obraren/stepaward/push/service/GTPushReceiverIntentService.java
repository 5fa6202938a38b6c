/*
 * Passes each GeTui client id the SDK reports to PushManager, which stores it under the GeTui keys
 * as type 1 and uploads it.
 */
package com.obraren.stepaward.push.service;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.obraren.stepaward.push.PushManager;

/**
 * Receives GeTui's client id.
 */
public class GTPushReceiverIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        PushManager.getInstance(context).saveClientID("push_key_clientid_getui", "push_key_type_getui", 1, clientid);
    }
}
