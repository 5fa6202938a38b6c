// Stand-in for the ad SDK (com.obraren.sceneadsdk): another name of CallbackUtils.
package com.obraren.sceneadsdk.net;

public final class CallbackDispatcher {
    private CallbackDispatcher() {
    }

    public static <T> void deliverSuccess(ResponseCallback<T> callback, T data) {
        CallbackUtils.callSuccess(callback, data);
    }

    public static void deliverFail(ResponseCallback<?> callback, String msg) {
        CallbackUtils.callFail(callback, msg);
    }
}
