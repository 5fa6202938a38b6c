// Stand-in for the ad SDK's SceneSdkBaseWebInterface (com.obraren.sceneadsdk): the JS bridge object of an SDK web page; it hands page calls to its container.
package com.obraren.sceneadsdk.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.obraren.sceneadsdk.core.AppVersion;
import com.obraren.sceneadsdk.thread.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneSdkBaseWebInterface {
    protected Context context;
    protected WeakReference<b> containerReference;

    public SceneSdkBaseWebInterface(Context context, WebView webView, b container) {
        this.context = context;
        this.containerReference = new WeakReference<>(container);
    }

    @JavascriptInterface
    public void launchSceneSdkPage(JSONObject jsonObject) throws JSONException {
        b container = containerReference.get();
        Activity activity = container != null ? container.getActivity() : null;
        AppVersion.launchPage(activity != null ? activity : context, jsonObject.toString());
    }

    @JavascriptInterface
    public void close(JSONObject jsonObject) throws JSONException {
        onContainer(b::close);
    }

    @JavascriptInterface
    public void enableOnResumeOnPause(JSONObject jsonObject) throws JSONException {
        boolean enable = jsonObject.optBoolean("enable", false);
        onContainer(container -> container.enableOnResumeOnPause(enable));
    }

    @JavascriptInterface
    public void enableReloadWhenLogin(JSONObject jsonObject) {
        boolean enable = jsonObject.optBoolean("enable", false);
        onContainer(container -> container.enableReloadWhenLogin(enable));
    }

    /** Runs on the UI thread with the page's container, while there is one. */
    private void onContainer(Consumer<b> action) {
        ThreadUtils.runInUIThread(() -> {
            b container = containerReference.get();
            if (container != null) {
                action.accept(container);
            }
        });
    }
}
