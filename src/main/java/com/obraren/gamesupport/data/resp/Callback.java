package com.obraren.gamesupport.data.resp;

import com.android.volley.VolleyError;

/**
 * Result of a request, with the Volley error on failure.
 */
public interface Callback<T> {
    void onSuccess(T data);

    /**
     * VolleyError's message can be null.
     */
    void onFail(VolleyError error);
}
