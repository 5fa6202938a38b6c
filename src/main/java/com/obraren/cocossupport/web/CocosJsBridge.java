/*
 * Lets JavaScript in a WebView call into the SDK through two @JavascriptInterface methods. Both
 * take a JSON request, pull out the method name and its arguments, and pass them to
 * CocosBridgeHandle.webCall with an optional completion handler. The WebView and host are held
 * weakly.
 */
package com.obraren.cocossupport.web;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.obraren.cocossupport.host.HostBridge;

import java.lang.ref.WeakReference;

import org.cocos2dx.javascript.bridge.CocosBridgeHandle;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class CocosJsBridge {
    private static final String TAG = "CocosWebInterface";
    /**
     * Weak references, so the bridge does not keep the host or WebView alive; both fields become
     * null after clear, so subclasses must check them.
     */
    protected WeakReference<HostBridge> hostRef;
    protected WeakReference<WebView> webViewRef;
    protected Context context;

    public CocosJsBridge(Context context, WebView webView, HostBridge hostBridge) {
        this.context = context;
        this.webViewRef = new WeakReference<>(webView);
        this.hostRef = new WeakReference<>(hostBridge);
    }

    @JavascriptInterface
    public String call(JSONObject args, CompletionHandler handler) throws JSONException {
        // A request without "methodName" makes getString throw JSONException back to the calling
        // JavaScript; a missing "args" becomes "{}".
        String methodName = args.getString("methodName");
        String params = args.optString("args", "{}");
        return CocosBridgeHandle.webCall(methodName, params, handler);
    }

    @JavascriptInterface
    public String call(JSONObject args) throws JSONException {
        // Passes a null handler, so webCall gets no completion callback.
        return this.call(args, null);
    }

    public void clear() {
        this.webViewRef = null;
        this.hostRef = null;
    }
}
