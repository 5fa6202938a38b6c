package com.quavafen.luckyremove.business.net.bean;

import com.quavafen.luckyremove.business.net.CommonServerError;

/**
 * Result callback of the helper requests; ApiBase reads T from the implementing class, so callers
 * pass an anonymous class with a concrete type argument.
 */
public interface NetworkResultHelper<T> {

    /**
     * Gets the envelope's data parsed as T, the implementing class's type argument.
     */
    void onSuccess(T data);

    void onFail(CommonServerError error);
}
