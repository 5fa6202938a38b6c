// Stand-in for the Meizu push SDK's com.meizu.cloud.pushsdk.PushManager: registration is only logged (no app code receives Meizu results).
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.util.Log;

public class PushManager {

    public static void register(Context context, String appId, String appKey) {
        Log.d("MzPush", "register app " + appId + " for " + context.getPackageName());
    }
}
