/*
 * Bridge object for page scripts. Each annotated method reads its arguments from the JSONObject
 * and posts the screen change to the host activity through runOnUi, or answers directly. The
 * WebViewCallback does the actual work. downloadFile is a plain Java helper built on
 * DownloadManager.
 */
package com.quavafen.luckyremove.business.web;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * The JS bridge object of the in-app web page (DSBridge: each method takes the page's arguments
 * as a JSONObject); calls that change the screen run on its UI thread.
 */
public class BaseWebInterface {

    /**
     * The application context, used only to reach the download service, so the bridge does not
     * keep the activity alive.
     */
    private final Context mContext;
    private final WebViewCallback mCallback;

    public BaseWebInterface(Context context, WebView webView, WebViewCallback callback) {
        mContext = context.getApplicationContext();
        mCallback = callback;
    }

    /**
     * Bridge calls arrive on a WebView background thread. Work is posted to the activity's UI
     * thread, and it is dropped without notice when getActivity returns null.
     */
    private void runOnUi(Runnable action) {
        Activity activity = mCallback.getActivity();
        if (activity != null) {
            activity.runOnUiThread(action);
        }
    }

    /** {"moreType":bool,"buttons":[{"type","src","text","redPoint","javascript"}]} */
    @JavascriptInterface
    public void setActionButtons(final JSONObject jsonObject) {
        // toString runs inside the lambda, so the callback receives the raw JSON text on the UI
        // thread.
        runOnUi(() -> mCallback.setActionButtons(jsonObject.toString()));
    }

    @JavascriptInterface
    public String getWebviewTitle(JSONObject jsonObject) {
        // Answers synchronously on the bridge thread, without runOnUi, so the callback's
        // getWebviewTitle must be safe to call off the UI thread.
        return mCallback.getWebviewTitle();
    }

    @JavascriptInterface
    public void enablePullToRefresh(JSONObject jsonObject) {
        // Read before posting so the lambda captures a plain value. A missing "enable" key gives
        // false, which disables the feature.
        final boolean enable = jsonObject.optBoolean("enable", false);
        runOnUi(() -> mCallback.enablePullToRefresh(enable));
    }

    @JavascriptInterface
    public void enableReloadWhenLogin(JSONObject jsonObject) {
        final boolean enable = jsonObject.optBoolean("enable", false);
        runOnUi(() -> mCallback.enableReloadWhenLogin(enable));
    }

    @JavascriptInterface
    public void enableOnResumeOnPause(JSONObject jsonObject) {
        final boolean enable = jsonObject.optBoolean("enable", false);
        runOnUi(() -> mCallback.enableOnResumeOnPause(enable));
    }

    @JavascriptInterface
    public void enableOnBackPressed(JSONObject jsonObject) {
        final boolean enable = jsonObject.optBoolean("enable", false);
        runOnUi(() -> mCallback.enableOnBackPressed(enable));
    }

    @JavascriptInterface
    public void close(JSONObject jsonObject) {
        // Arguments are ignored; the call only closes the page, on the UI thread.
        runOnUi(mCallback::close);
    }

    @JavascriptInterface
    public void reload(JSONObject jsonObject) {
        runOnUi(mCallback::reload);
    }

    /**
     * Downloads the file into the public Downloads folder with the system download manager, which
     * shows its progress in a notification.
     */
    public void downloadFile(String fileName, String url) {
        // Unlike the bridge methods, this one carries no @JavascriptInterface annotation.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                fileName == null || fileName.isEmpty() ? Uri.parse(url).getLastPathSegment() : fileName);
        DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
}
