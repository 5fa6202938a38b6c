// Stand-in for the ad SDK (com.obraren.sceneadsdk): hands a result to a ResponseCallback, skipping a null one.
package com.obraren.sceneadsdk.net;

public final class CallbackUtils {
    private CallbackUtils() {
    }

    public static <T> void callSuccess(ResponseCallback<T> callback, T data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    public static void callFail(ResponseCallback<?> callback, String msg) {
        if (callback != null) {
            callback.onFail(msg);
        }
    }
}
