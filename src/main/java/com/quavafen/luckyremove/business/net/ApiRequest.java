package com.quavafen.luckyremove.business.net;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Volley request of the business APIs: the body is sent as JSON with the common header JSON in the
 * "phead" header; a reply whose code is not 0 becomes a CommonServerError(code, msg), any other
 * reply is handed on whole (callers read its "data").
 */
public class ApiRequest extends JsonRequest<JSONObject> {

    private final Context context;

    public ApiRequest(Context context, int method, String url, JSONObject body,
                      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // A null body sends no content.
        super(method, url, body == null ? null : body.toString(), listener, errorListener);
        this.context = context;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Built for each request, so a new token or channel reaches the next call.
        headers.put("phead", RequestHeaders.getHeaderString(context));
        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Charset from the Content-Type header, else Volley's JSON default, UTF-8.
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            JSONObject result = new JSONObject(text);
            // A missing code reads as 0 and counts as success.
            int code = result.optInt("code");
            if (code != 0) {
                return Response.error(new CommonServerError(code, result.optString("msg")));
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Non-JSON text or a decoding failure becomes a ParseError, not a CommonServerError.
            return Response.error(new ParseError(e));
        }
    }
}
