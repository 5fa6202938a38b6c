package com.quavafen.luckyremove.business.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import java.io.File;

/**
 * The Volley queues of the business APIs: one shared queue, or a private one.
 */
public final class RequestQueues {

    private static RequestQueue sQueue;

    private RequestQueues() {
    }

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (sQueue == null) {
            sQueue = createRequestQueue(context.getApplicationContext());
        }
        return sQueue;
    }

    public static RequestQueue createRequestQueue(Context context) {
        // The queue Volley.newRequestQueue builds on API 9+, made directly: that factory also links the Apache HTTP
        // stack of older phones, which current platforms no longer ship.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }
}
