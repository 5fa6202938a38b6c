// Stand-in for the ad SDK (com.obraren.sceneadsdk): hands a result to an ICommonRequestListener, skipping a null one.
package com.obraren.sceneadsdk.net;

public final class NetRequestNotify {
    private NetRequestNotify() {
    }

    public static <T> void success(ICommonRequestListener<T> listener, T data) {
        if (listener != null) {
            listener.onSuccess(data);
        }
    }

    public static void error(ICommonRequestListener<?> listener, String msg) {
        if (listener != null) {
            listener.onFail(msg);
        }
    }
}
