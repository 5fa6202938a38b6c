// Stand-in for the ad SDK (com.obraren.sceneadsdk): a request's answer (msg of onFail may be null or empty).
package com.obraren.sceneadsdk.net;

public interface ResponseCallback<T> {
    void onSuccess(T data);

    void onFail(String msg);
}
