/*
 * Sends JSON requests through a Volley RequestQueue and hands results back in one of two ways. The
 * first is raw JSONObject listeners. The second is a NetworkResultHelper, whose generic argument
 * is read at runtime so the body can be parsed into a typed ResponseBean. Most entry points put
 * the configured server host in front of a relative path and then call doRequest or
 * doRequestWithHelper, which fill in an empty body when it is null, attach the shared tag and
 * queue the request. Helper callbacks are handed to BackgroundExecutor, and every failure reaches
 * onFail as a CommonServerError. After release() the queue is null, so the instance must not be
 * used again.
 */
package com.quavafen.luckyremove.business.net.api;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavafen.luckyremove.base.thread.BackgroundExecutor;
import com.quavafen.luckyremove.business.config.ConfigChecker;
import com.quavafen.luckyremove.business.net.ApiRequest;
import com.quavafen.luckyremove.business.net.CommonServerError;
import com.quavafen.luckyremove.business.net.ParameterizedResponseType;
import com.quavafen.luckyremove.business.net.RequestHeaders;
import com.quavafen.luckyremove.business.net.RequestQueues;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.net.bean.ResponseBean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 网络模块底层封装，使用volley网络框架
 */
public abstract class ApiBase {

    /**
     * Keeps the application context rather than the one passed in, so an instance does not keep a
     * caller's Activity alive.
     */
    protected Context appContext;
    protected RequestQueue requestQueue;
    /**
     * Set by setTag and attached to requests that are built with hasTag true; release() cancels
     * requests by this value.
     */
    protected Object tag;
    // HTTP 请求方式
    public static int METHOD_GET;
    /**
     * These fields are not final, so assigning to them changes the method used by every instance
     * and subclass.
     */
    public static int METHOD_POST = Request.Method.POST;
    public static int METHOD_PUT = Request.Method.PUT;


    /**
     * Uses the queue that RequestQueues returns for the application context, so instances built
     * this way share it.
     */
    protected ApiBase(Context context) {
        appContext = context.getApplicationContext();
        requestQueue = RequestQueues.getRequestQueue(appContext);
    }

    protected ApiBase(Context context, boolean useDefaultQueue) {
        appContext = context.getApplicationContext();
        // With false, the instance gets its own queue from createRequestQueue, and release() stops
        // that queue.
        requestQueue = useDefaultQueue ? RequestQueues.getRequestQueue(appContext) : RequestQueues.createRequestQueue(context);
    }

    /**
     * Only requests built after this call carry the new tag; requests already queued keep whatever
     * tag they had.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void cancelRequests(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public void request(String api, JSONObject param, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requestWithMethodAndTag(api, METHOD_GET, true, param, listener, errorListener);
    }

    public void requestWithMethod(String api, int method, JSONObject param, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The host is looked up on every call, so a change to the test-environment flag affects
        // later requests; the path is concatenated as given, for example the host followed by
        // "tool-step-service/api/index".
        api = RequestHeaders.getServerHost(ConfigChecker.isTestEnvironment()) + api;
        doRequest(api, method, true, param, listener, errorListener);
    }

    public void requestWithMethodAndTag(String api, int method, boolean hasTag, JSONObject param, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        api = RequestHeaders.getServerHost(ConfigChecker.isTestEnvironment()) + api;
        doRequest(api, method, hasTag, param, listener, errorListener);
    }

    public void requestWithTag(String api, boolean hasTag, JSONObject param, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The api reaches doRequest unchanged, with no host in front, so the caller passes the
        // complete address.
        doRequest(api, METHOD_GET, hasTag, param, listener, errorListener);
    }

    public void doRequest(String api, int method, boolean hasTag, JSONObject param, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // A null body becomes {}, so ApiRequest always receives a JSON object to send.
        if (param == null) {
            param = new JSONObject();
        }
        ApiRequest request = new ApiRequest(appContext, method, api, param, listener, errorListener);
        // With hasTag true but no tag set, the request goes out untagged, and cancelRequests
        // cannot reach it later.
        if (hasTag && tag != null) {
            request.setTag(tag);
        }
        requestQueue.add(request);
    }

    /**
     * 通过 NetworkResultHelper 回调解析后的结果
     */
    public <T> void requestWithHelper(String api, JSONObject param, NetworkResultHelper<T> helper) {
        requestWithHelperAndTag(api, METHOD_GET, true, param, helper);
    }

    public <T> void requestWithHelperMethod(String api, int method, JSONObject param, NetworkResultHelper<T> helper) {
        requestWithHelperAndTag(api, method, true, param, helper);
    }

    public <T> void requestWithHelperAndTag(String api, int method, boolean hasTag, JSONObject param, NetworkResultHelper<T> helper) {
        api = RequestHeaders.getServerHost(ConfigChecker.isTestEnvironment()) + api;
        doRequestWithHelper(api, method, hasTag, param, helper);
    }

    public <T> void doRequestWithHelper(String api, int method, boolean hasTag, JSONObject param,
                                        NetworkResultHelper<T> helper) {
        if (param == null) {
            param = new JSONObject();
        }
        // Success goes through the typed parse and failure goes through dispatchError, so the
        // helper never sees a raw JSONObject.
        ApiRequest request = new ApiRequest(appContext, method, api, param,
                response -> {
                    parseResponse(helper, response);
                },
                error -> {
                    dispatchError(helper, error);
                });
        if (hasTag && tag != null) {
            request.setTag(tag);
        }
        requestQueue.add(request);
    }

    /**
     * 网络解析结果
     * @param helper 包含解析类型信息。
     * @param response 服务器返回的原始报文。
     * @param <T> 对应要给调用方提供的结果类型。（由NetworkResultHelper确定）
     */
    private static <T> void parseResponse(NetworkResultHelper<T> helper, JSONObject response) {
        // The helper's class must directly declare NetworkResultHelper, as its first interface,
        // with a plain class argument. For example, new
        // NetworkResultHelper<CalendarResponse>(){...} yields CalendarResponse.class, while a
        // parameterized argument such as List<X> fails this cast.
        Class<T> dataClazz = (Class<T>) ((ParameterizedType) helper.getClass()
                .getGenericInterfaces()[0])
                .getActualTypeArguments()[0];

        // Describes ResponseBean<T> to fastjson, so that data is built as the class taken from the
        // helper.
        ParameterizedResponseType resultType = new ParameterizedResponseType(ResponseBean.class, new Type[]{dataClazz});
        // Parses the whole body as ResponseBean<T>, so data is built as the concrete type rather
        // than a generic map.
        // A body that does not parse as that type reaches onFail as a ParseError.
        ResponseBean responseBean;
        try {
            responseBean = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), resultType);
        } catch (Exception e) {
            dispatchError(helper, new ParseError(e));
            return;
        }

        // Success is passed to BackgroundExecutor.execute instead of being called on the thread
        // that delivered the response.
        BackgroundExecutor.execute(() -> notifySuccess(helper, responseBean));
    }

    private static void notifySuccess(NetworkResultHelper helper, ResponseBean response) {
        helper.onSuccess(response.data);
    }

    private static <T> void dispatchError(NetworkResultHelper<T> helper, VolleyError error) {
        // Normalizes failures: a CommonServerError is passed through as it is, and any other
        // VolleyError is wrapped, so onFail always receives a CommonServerError.
        if (error instanceof CommonServerError) {
            BackgroundExecutor.execute(() -> notifyVolleyFail(helper, error));
        } else {
            // The wrapper carries error.toString() both as its constructor argument and as its
            // msg. A parse failure therefore appears as the ParseError's text.
            CommonServerError serverError = new CommonServerError(error.toString());
            serverError.setMsg(error.toString());
            BackgroundExecutor.execute(() -> notifyServerFail(helper, serverError));
        }
    }

    private static <T> void notifyVolleyFail(NetworkResultHelper<T> helper, VolleyError error) {
        helper.onFail((CommonServerError) error);
    }

    private static <T> void notifyServerFail(NetworkResultHelper<T> helper, CommonServerError error) {
        helper.onFail(error);
    }

    /**
     * Cancels only requests carrying the current tag, stops a private queue, then drops the queue
     * and context; the instance cannot issue requests afterwards.
     */
    public void release() {
        if (tag != null) {
            cancelRequests(tag);
        }
        // This check runs before appContext is cleared, because the shared-queue lookup needs it;
        // the shared queue is left running for other instances.
        if (requestQueue != null && requestQueue != RequestQueues.getRequestQueue(appContext)) {
            requestQueue.stop();
        }
        requestQueue = null;
        appContext = null;
    }
}
