/*
 * Builds a webview launch request as JSON and passes its string form to i.a. Both methods build
 * the same shape, {"type":"webview","param":{...}}, with the URL run through
 * RequestHeaders.buildUrl and showTitle false. They differ only in whether full screen and the
 * title are fixed or given by the caller.
 */
package com.quavafen.luckyremove.business.launch;

import android.content.Context;

import com.quavafen.luckyremove.business.net.RequestHeaders;
import com.obraren.sceneadsdk.core.i;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPageLauncher {

    /**
     * 打开一个web页面
     *
     * @param context 上下文
     * @param url     url
     */
    public static void openWebPage(Context context, String url) {
        try {
            // Fixed to full screen with an empty title.
            JSONObject param = new JSONObject();
            param.put("isFullScreen", true);
            param.put("title", "");
            param.put("htmlUrl", RequestHeaders.buildUrl(url));
            param.put("showTitle", false);

            JSONObject json = new JSONObject();
            json.put("type", "webview");
            json.put("param", param);
            i.a(context, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开一个web页面
     *
     * @param context 上下文
     * @param url     url
     * @param title   页面标题
     */
    public static void openWebPageWithTitle(Context context, String url, boolean fullScreen, String title) {
        // A JSONException while building the request is printed, and then the page is not opened
        // and the caller is not told.
        try {
            JSONObject param = new JSONObject();
            param.put("isFullScreen", fullScreen);
            param.put("title", title);
            param.put("htmlUrl", RequestHeaders.buildUrl(url));
            param.put("showTitle", false);

            JSONObject json = new JSONObject();
            json.put("type", "webview");
            json.put("param", param);
            i.a(context, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
