// Stand-in for the ad SDK (com.obraren.sceneadsdk): a JSON request sent with Volley.
package com.obraren.sceneadsdk.net;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonRequest;
import com.obraren.sceneadsdk.core.AppVersion;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * The body carries the app's request header as "phead"; the answer's envelope {"code","msg","data"} is opened: code 0
 * gives the success listener the "data" object, any other code gives the fail listener a VolleyError with the msg.
 * The builder has the SDK's three spellings.
 */
public class NetRequest {
    private static RequestQueue queue;
    private static Context queueContext;

    private final Context context;
    private final Builder builder;

    private NetRequest(Builder builder) {
        this.context = builder.context;
        this.builder = builder;
    }

    public static Builder requestBuilder(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public void request() {
        JSONObject body = builder.json != null ? builder.json : new JSONObject();
        try {
            if (!body.has("phead")) {
                body.put("phead", AppVersion.getPhead());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        queue(context).add(new EnvelopeRequest(builder.method, builder.url, body, builder.success, builder.fail));
    }

    /** Obfuscated name of request(). */
    public void a() {
        request();
    }

    private static synchronized RequestQueue queue(Context context) {
        if (queue == null || queueContext != context) {
            if (queue != null) {
                queue.stop();
            }
            // What Volley.newRequestQueue builds on API 9+, without linking the Apache HTTP stack.
            queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            queue.start();
            queueContext = context;
        }
        return queue;
    }

    public static class Builder {
        private final Context context;
        private JSONObject json;
        private String url;
        private int method = Request.Method.POST;
        private Response.Listener<JSONObject> success;
        private Response.ErrorListener fail;

        Builder(Context context) {
            this.context = context;
        }

        public Builder json(JSONObject json) {
            this.json = json;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(int method) {
            this.method = method;
            return this;
        }

        public Builder success(Response.Listener<JSONObject> success) {
            this.success = success;
            return this;
        }

        public Builder fail(Response.ErrorListener fail) {
            this.fail = fail;
            return this;
        }

        public NetRequest build() {
            return new NetRequest(this);
        }

        public Builder Json(JSONObject json) {
            return json(json);
        }

        public Builder Url(String url) {
            return url(url);
        }

        public Builder Method(int method) {
            return method(method);
        }

        public Builder Success(Response.Listener<JSONObject> success) {
            return success(success);
        }

        public Builder Fail(Response.ErrorListener fail) {
            return fail(fail);
        }

        public Builder a(String url) {
            return url(url);
        }

        public Builder a(JSONObject json) {
            return json(json);
        }

        public Builder a(int method) {
            return method(method);
        }

        public Builder a(Response.Listener<JSONObject> success) {
            return success(success);
        }

        public Builder a(Response.ErrorListener fail) {
            return fail(fail);
        }

        public NetRequest a() {
            return build();
        }
    }

    private static final class EnvelopeRequest extends JsonRequest<JSONObject> {

        EnvelopeRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
            super(method, url, body.toString(), success, fail);
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            try {
                JSONObject envelope = new JSONObject(new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers, StandardCharsets.UTF_8.name())));
                if (envelope.optInt("code", -1) != 0) {
                    return Response.error(new VolleyError(envelope.optString("msg")));
                }
                JSONObject data = envelope.optJSONObject("data");
                return Response.success(data != null ? data : new JSONObject(), HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        /** A refused request's envelope (HTTP error status) gives its msg too. */
        @Override
        protected VolleyError parseNetworkError(VolleyError error) {
            if (error.networkResponse == null || error.networkResponse.data == null) {
                return error;
            }
            try {
                return new VolleyError(new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8)).getString("msg"));
            } catch (Exception e) {
                return error;
            }
        }
    }
}
