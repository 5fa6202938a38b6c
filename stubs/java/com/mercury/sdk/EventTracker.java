// Stand-in for the mercury SDK's com.mercury.sdk.EventTracker: ad events are logged.
package com.mercury.sdk;

import android.util.Log;

public class EventTracker {

    public static void track(String event, TrackParams params, String extra) {
        Log.d("EventTracker", event + " {" + params + "} " + extra);
    }
}
