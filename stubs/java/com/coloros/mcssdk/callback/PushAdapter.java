// Stand-in for the OPPO push SDK's com.coloros.mcssdk.callback.PushAdapter: callbacks the app overrides.
package com.coloros.mcssdk.callback;

public class PushAdapter {

    public void onRegister(int responseCode, String registerID) {
    }

    public void onGetNotificationStatus(int responseCode, int status) {
    }
}
