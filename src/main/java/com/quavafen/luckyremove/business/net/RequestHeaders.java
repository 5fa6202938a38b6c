package com.quavafen.luckyremove.business.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.net.Uri;

import com.quavafen.luckyremove.base.utils.CommonUtils;
import com.quavafen.luckyremove.base.utils.ContextUtils;
import com.quavafen.luckyremove.business.account.AccountInfo;
import com.quavafen.luckyremove.business.channel.ChannelUtils;
import com.quavafen.luckyremove.business.config.HostSetting;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server hosts (the environment-switch setting) and the common header JSON ("phead") that the
 * server and the web pages read: device, app version, channel and the login token.
 */
public final class RequestHeaders {

    private RequestHeaders() {
    }

    /** The API host, "http(s)://host/"; relative API paths are appended to it. */
    public static String getServerHost(boolean isTest) {
        return HostSetting.getMainHost();
    }

    /** The core service is served from the same host. */
    public static String getCoreServerHost(boolean isTest) {
        return HostSetting.getMainHost();
    }

    /** A web page's URL: the web host plus a relative path (a full URL is kept). */
    public static String buildUrl(String path) {
        // Anything starting with "http", including "https", is kept; e.g. "a/b" becomes web host +
        // "a/b".
        return path.startsWith("http") ? path : HostSetting.getWebHost() + path;
    }

    public static String buildWebPageUrl(String path) {
        return buildUrl(path);
    }

    /** A web page's URL with the device id and channel as query parameters. */
    public static String appendParams(String url) {
        Context context = ContextUtils.getContext();
        // appendQueryParameter encodes the values and keeps an existing query, such as
        // GameApiUrls' funid and appid.
        return Uri.parse(buildUrl(url)).buildUpon()
                .appendQueryParameter("deviceid", CommonUtils.getDeviceId(context))
                .appendQueryParameter("channel", ChannelUtils.getChannel(context))
                .build().toString();
    }

    public static JSONObject getHeaders(Context context) {
        JSONObject phead = new JSONObject();
        // On a failure the header keeps the fields already put; e.g. a missing package leaves
        // deviceid, access_token and channel only.
        try {
            phead.put("deviceid", CommonUtils.getDeviceId(context));
            phead.put("access_token", AccountInfo.getToken(context));
            phead.put("channel", ChannelUtils.getChannel(context));
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            phead.put("cversion", info.versionCode);
            phead.put("cversionname", info.versionName);
            phead.put("platform", "android");
            phead.put("phone", Build.MODEL);
            phead.put("vendor", Build.MANUFACTURER);
            phead.put("sys", Build.VERSION.RELEASE);
        } catch (JSONException | android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return phead;
    }

    public static String getHeaderString(Context context) {
        // Serialised anew on each call, for the "phead" HTTP header.
        return getHeaders(context).toString();
    }
}
