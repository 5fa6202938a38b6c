/*
 * Generic callback whose success path and failure path both receive a value of the same type T.
 */
package com.quavafen.luckyremove.business.e;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFail(T result);
}
