/*
 * Helpers for the SDK's WebViews: initWebView applies one fixed set of settings and records the
 * view in a static list of weak references. The class also strips three named JavaScript
 * interfaces on old Android versions, routes non-web URLs to other apps, posts JSON to a page,
 * tears a view down, and evaluates scripts.
 */
package com.obraren.cocossupport.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewUtils {

    /**
     * Created on first registration and only touched under the class lock; weak references let
     * registered views be garbage collected.
     */
    private static ArrayList<WeakReference<WebView>> webViews;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebView(Context context, WebView webView, boolean webContentsDebuggingEnabled) {
        // A null view or context makes the call do nothing; a null settings object returns after
        // the chrome client is set but before anything is registered.
        if(webView != null) {
            if(context != null) {
                Context appContext = context.getApplicationContext();
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // This is a static switch, so it affects every WebView in the process, not
                    // only this one.
                    WebView.setWebContentsDebuggingEnabled(webContentsDebuggingEnabled);
                }

                webView.setWebChromeClient(new WebChromeClient());
                WebSettings setting = webView.getSettings();
                if(setting == null) {
                    return;
                }

                setting.setJavaScriptEnabled(true);
                setting.setJavaScriptCanOpenWindowsAutomatically(true);
                setting.setAppCacheEnabled(true);
                setting.setDomStorageEnabled(true);
                setting.setUseWideViewPort(true);
                setting.setLoadWithOverviewMode(true);
                setting.setSupportZoom(true);
                setting.setBuiltInZoomControls(true);
                setting.setDisplayZoomControls(false);
                setting.setAllowFileAccess(true);
                setting.setLoadsImagesAutomatically(true);
                setting.setCacheMode(WebSettings.LOAD_DEFAULT);
                setting.setSupportMultipleWindows(false);
                setting.setDatabaseEnabled(true);
                // getDir creates the folder in app-private storage if it is missing, so the
                // database path always exists.
                setting.setDatabasePath(appContext.getDir("database", Context.MODE_PRIVATE).getPath());
                setting.setGeolocationEnabled(true);
                setting.setTextZoom(100);
                setting.setAllowUniversalAccessFromFileURLs(false);
                setting.setAllowFileAccessFromFileURLs(false);
                registerWebView(webView);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }

                removeUnsafeJsInterfaces(webView);
            }
        }
    }

    public static void registerWebView(WebView webView) {
        if(webView != null) {
            synchronized(WebViewUtils.class) {
                if(webViews == null) {
                    webViews = new ArrayList<>();
                }

                // 清理已被回收的引用，已注册过的 WebView 不重复添加
                ArrayList<WeakReference<WebView>> staleRefs = new ArrayList<>();
                for (WeakReference<WebView> ref : webViews) {
                    if(ref == null) {
                        staleRefs.add(ref);
                    } else {
                        WebView registered = ref.get();
                        if(registered == null) {
                            staleRefs.add(ref);
                        } else if(registered == webView) {
                            // Returning early on a match skips cleanup, so dead references stay
                            // until the next new view is registered.
                            return;
                        }
                    }
                }

                webViews.removeAll(staleRefs);
                webViews.add(new WeakReference<>(webView));
            }
        }
    }

    public static void removeUnsafeJsInterfaces(WebView webView) {
        if(webView != null) {
            // Only on versions before API 17 are these three named interfaces removed; on newer
            // versions the call does nothing.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
            }
        }
    }

    public static boolean openExternalUrl(Context context, String url) {
        // Returns false only for http and https URLs, so the caller can load those itself. Other
        // URLs return true: the listed app schemes without any launch, and the rest after an
        // ACTION_VIEW intent, even if starting it throws, for example "tel:123".
        if(!url.startsWith("http://") && !url.startsWith("https://")) {
            if(isAppScheme(url)) {
                return true;
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    private static boolean isAppScheme(String url) {
        if(url == null) {
            return true;
        } else if(url.startsWith("tmall://")) {
            return true;
        } else if(url.startsWith("suning://")) {
            return true;
        } else if(url.startsWith("tbopen://")) {
            return true;
        } else {
            return url.startsWith("openapp.jdmobile://");
        }
    }

    /**
     * Wraps obj under "data" next to "handle" and "shandle", both 0, and sends the JSON text as
     * the POST body to url.
     */
    public static void postToWeb(WebView webView, String url, JSONObject obj) {
        JSONObject param = new JSONObject();

        try {
            param.put("handle", 0);
            param.put("shandle", 0);
            param.put("data", obj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getBytes with no charset uses the platform default, which is UTF-8 on Android.
        webView.postUrl(url, param.toString().getBytes());
    }

    public static void destroyWebView(WebView webView) {
        if(webView != null) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                // Detaching from the parent before destroy keeps the layout from holding a
                // destroyed view; the cast assumes the parent is a ViewGroup.
                ViewParent parent = webView.getParent();
                if(parent != null) {
                    ((ViewGroup)parent).removeView(webView);
                }
            }

            webView.removeAllViews();
            webView.destroy();
        }
    }

    public static void evaluateScript(DWebView webView, String script) {
        try {
            // Null, empty or whitespace-only scripts are skipped, and any exception from
            // evaluation is printed, not thrown.
            if(webView != null && script != null && !TextUtils.isEmpty(script.trim())) {
                webView.evaluateJavascript(script);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
