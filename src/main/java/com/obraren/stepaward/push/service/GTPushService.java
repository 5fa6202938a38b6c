package com.obraren.stepaward.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service GeTui's SDK runs its push connection in (PushManager.initialize).
 */
public class GTPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so this service cannot be bound to.
        return null;
    }
}
