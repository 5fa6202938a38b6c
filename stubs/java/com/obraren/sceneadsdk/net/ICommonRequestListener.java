// Stand-in for the ad SDK (com.obraren.sceneadsdk): the net controllers' answer (msg of onFail may be null or empty).
package com.obraren.sceneadsdk.net;

public interface ICommonRequestListener<T> {
    void onSuccess(T data);

    void onFail(String msg);
}
