/*
 * Takes the Xiaomi push register result and, when registration succeeded, stores and uploads the
 * register id through PushManager as type 3.
 */
package com.obraren.stepaward.push.receiver;

import android.content.Context;

import com.obraren.stepaward.push.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * Receives Xiaomi push's register id.
 */
public class XiaomiPushReceiver extends PushMessageReceiver {

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Other commands and failed results (a non-zero code) are ignored, so nothing is saved or
        // sent for them.
        if (MiPushClient.COMMAND_REGISTER.equals(message.getCommand()) && message.getResultCode() == 0) {
            // The first command argument is taken as the register id.
            PushManager.getInstance(context).saveClientID("push_key_registerid_xiaomi", "push_key_type_xiaomi", 3,
                    message.getCommandArguments().get(0));
        }
    }
}
