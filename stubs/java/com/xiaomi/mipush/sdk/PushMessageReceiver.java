// Stand-in for the Xiaomi push SDK's com.xiaomi.mipush.sdk.PushMessageReceiver: the app's subclass (a manifest receiver for com.xiaomi.mipush.RECEIVE_MESSAGE) gets the register result.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (MiPushClient.COMMAND_REGISTER.equals(intent.getStringExtra("command"))) {
            onReceiveRegisterResult(context, new MiPushCommandMessage(MiPushClient.COMMAND_REGISTER,
                    intent.getLongExtra("resultCode", -1L),
                    Collections.singletonList(intent.getStringExtra("args"))));
        }
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
