package com.quavafen.luckyremove.business.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The Volley queues of the business APIs: one shared queue, or a private one (HttpURLConnection
 * stack, cache in the app's cache dir).
 */
public final class RequestQueues {

    private static RequestQueue sQueue;

    private RequestQueues() {
    }

    /**
     * Synchronized so concurrent first calls create only one queue, which holds the application
     * context.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (sQueue == null) {
            sQueue = createRequestQueue(context.getApplicationContext());
        }
        return sQueue;
    }

    /**
     * Each call builds and starts a new queue with its own threads; the result is not cached.
     */
    public static RequestQueue createRequestQueue(Context context) {
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }
}
