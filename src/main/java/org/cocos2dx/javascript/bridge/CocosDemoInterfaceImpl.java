package org.cocos2dx.javascript.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.cocossupport.displaySupport.FeedAdDisplaySupport;
import com.obraren.cocossupport.displaySupport.VideoAdDisplaySupport;
import com.obraren.cocossupport.host.HostBridge;
import com.obraren.cocossupport.log.CocosLogger;
import com.obraren.cocossupport.log.NotchUtils;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;
import com.obraren.sceneadsdk.core.AppVersion;
import com.obraren.sceneadsdk.net.NetParams;
import com.obraren.sceneadsdk.net.ResponseCallback;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge methods meant to be called by name through CocosBridgeHandle, each taking the JSONObject
 * parsed from the script's arguments. Most return values read from AppVersion, NetParams or device
 * services. The ad methods lazily create a feed support and a video support, and push load results
 * back through the host bridge's callbacks. ReqUserInfo declares a completion handler and answers
 * asynchronously; destroy releases both ad supports.
 */
public class CocosDemoInterfaceImpl extends BaseCocosInterface {
    /**
     * 信息流广告
     */
    private FeedAdDisplaySupport mFeedAdDisplaySupport;

    /**
     * 视频广告
     */
    private VideoAdDisplaySupport mVideoAdSupport;

    public CocosDemoInterfaceImpl(HostBridge bridgePage) {
        super(bridgePage);
    }

    /**
     * 获取prdid
     *
     * @param argObj ...
     * @return prdid
     */
    public String getPrdid(JSONObject argObj) {
        // The argument is ignored, as in the other getters here; its parameter exists so the
        // reflective lookup matches.
        return AppVersion.getPrdid();
    }

    /**
     * 获取设备id
     */
    public String getDeviceid(JSONObject argObj) {
        return AppVersion.getDeviceId(getApplication());
    }

    /**
     * 获取公共头信息结果
     */
    public String createRequestHeaderStr(JSONObject obj) {
        return AppVersion.getRequestHeader(getApplication());
    }

    /**
     * 获取公共头信息
     *
     * @param obj ...
     * @return Phead
     */
    public String getPhead(JSONObject obj) {
        return AppVersion.getPhead().toString();
    }

    /**
     * 获取广告公共头信息
     *
     * @param obj ...
     * @return adhead
     */
    public String getAdheadString(JSONObject obj) {
        return NetParams.getAdHead(getApplication()).toString();
    }

    /**
     * 签名Request中的Body参数
     *
     * @param obj
     * @return 签名sign
     */
    public String signRequestBody(JSONObject obj) {
        // A missing "data" key makes optString return an empty string, which is then signed.
        if (obj == null) return "";

        String data = obj.optString("data");
        return AppVersion.sign(data);
    }

    /**
     * 加载信息流广告
     *
     * @param obj 加载广告参数
     */
    public void loadAdView(JSONObject obj) {
        // A host bridge is required because the feed support is built around the bridge's feed ad
        // container.
        if (obj == null || getBridgePage() == null) {
            return;
        }

        // Created once with the first container and activity, then reused by later loads, moves
        // and hides.
        if (mFeedAdDisplaySupport == null) {
            mFeedAdDisplaySupport = new FeedAdDisplaySupport(getBridgePage().getFeedAdContainer(), getActivity());
        }
        try {
            // The page is fetched again inside the callback, so a result arriving after destroy is
            // not forwarded to the page. Parse errors are swallowed.
            mFeedAdDisplaySupport.loadAd(obj, jsonStr -> {
                if (AppVersion.isDebug()) {
                    Log.i("CocosBridgeHandle", "loadAdView " + jsonStr);
                }

                HostBridge page = getBridgePage();
                if (page != null) {
                    page.callLoadAdView(jsonStr);
                }

                SensorsDataAutoTrackHelper.trackTabHost(jsonStr);
            });
        } catch (JSONException ignored) {
        }
    }

    /**
     * 移动广告位
     *
     * @param jsonObject 移动广告位参数
     */
    public void showAdView(JSONObject jsonObject) {
        // Does nothing until loadAdView has created the feed support.
        if (mFeedAdDisplaySupport == null || jsonObject == null) {
            return;
        }
        try {
            mFeedAdDisplaySupport.moveAd(jsonObject);
        } catch (JSONException ignored) {
        }
    }

    /**
     * 隐藏广告
     */
    public void hideAdView(JSONObject jsonObject) {
        if (mFeedAdDisplaySupport == null || jsonObject == null) {
            return;
        }

        try {
            mFeedAdDisplaySupport.hideAd(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 预加载广告
     *
     * @param jsonObject 加载广告参数
     */
    public void loadAdSdk(JSONObject jsonObject) {
        // The video support needs an activity, so there is no load without one.
        if (getActivity() == null || jsonObject == null) {
            return;
        }

        if (mVideoAdSupport == null) {
            mVideoAdSupport = new VideoAdDisplaySupport(getActivity());
        }

        try {
            mVideoAdSupport.loadAd(jsonObject, data -> {
                if (AppVersion.isDebug()) {
                    Log.i("CocosBridgeHandle", "loadAdSdk " + data);
                }

                HostBridge page = getBridgePage();
                if (page != null) {
                    page.callLoadSdkAd(data);
                }

                SensorsDataAutoTrackHelper.trackTabHost(data);
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放广告
     *
     * @param jsonObject
     */
    public void showAd(JSONObject jsonObject) {
        // Does nothing until loadAdSdk has created the video support.
        if (mVideoAdSupport == null || jsonObject == null) {
            return;
        }

        try {
            mVideoAdSupport.showAd(jsonObject);
        } catch (JSONException ignored) {
        }
    }

    /**
     * 震动
     *
     * @param obj 震动参数
     */
    public void setVibrator(JSONObject obj) {
        final Activity activity = getActivity();
        if (obj == null || activity == null) {
            return;
        }

        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // A missing "time" gives 0, so the pattern vibrates for zero milliseconds; -1 means no
        // repeat. The pattern is {delay, duration} in milliseconds.
        vibrator.vibrate(new long[]{0, obj.optInt("time")}, -1);
    }

    /**
     * 获取是否使用测试接口
     *
     * @param obj ...
     * @return 是否使用测试接口
     */
    public boolean isTestServer(JSONObject obj) {
        return AppVersion.isTestServer();
    }

    /**
     * 统计
     *
     * @param obj            统计的object
     */
    public void doStatistics(JSONObject obj) {
        if (obj == null) return;

        // A missing eventName becomes an empty string; a missing or non-object content becomes
        // null and is passed on as is.
        String key = obj.optString("eventName");
        JSONObject json = obj.optJSONObject("content");

        StatisticsTracker.getInstance(getApplication()).track(key, json);
    }

    /**
     * 获取刘海高度
     */
    public int getLiuHaiHeight(JSONObject obj) {
        final Context context = getApplication();
        int height = NotchUtils.notchHeight(context.getResources());
        // Integer division runs first, so a height of 100 gives 33 * 2 = 66, and 101 also gives
        // 66.
        return (height / 3) * 2;
    }


    public String getNetworkState(JSONObject obj) {
        return com.obraren.sceneadsdk.util.network.NetworkUtils.getNetworkType(getApplication());
    }

    public void launchSceneSdkPage(JSONObject obj) {
        Activity activity = getActivity();
        if (activity == null) return;

        // The whole argument object is passed to the page launcher as JSON text.
        AppVersion.launchPage(activity, obj.toString());
    }

    public void toast(JSONObject obj) {
        if (obj == null) return;

        final HostBridge page = getBridgePage();
        if (page == null) return;

        // Toast needs a looper thread, so the toast is posted to the UI thread through the host.
        page.runOnUiThread(() -> {
            Toast.makeText(getApplication(), obj.optString("text"), Toast.LENGTH_SHORT).show();
        });
    }

    public void recordLog(JSONObject obj) {
        if (obj == null) return;

        // The log write runs on a background thread, so this call returns before the write
        // finishes.
        com.obraren.sceneadsdk.thread.ThreadUtils.runInBackground(() -> CocosLogger.writeLog(getApplication(),
                obj.optString("tag"), obj.optString("content")));
    }

    public boolean isDebug(JSONObject obj) {
        return AppVersion.isDebug();
    }

    public void enableOnResumeOnPause(JSONObject obj) {
        if (obj == null || getBridgePage() == null) return;

        // A missing "enable" key counts as false.
        boolean isEnable = obj.optBoolean("enable", false);
        getBridgePage().enableOnResumeOnPause(isEnable);
    }

    /**
     * 完成启动
     */
    public void finishCocosLaunch(JSONObject object) {
        // The argument is ignored. It always sends {"type":"cocosHandler","param":"finish"}
        // through launchPage, using the application context.
        try {
            JSONObject json = new JSONObject();
            json.put("type", "cocosHandler");
            json.put("param", "finish");
            AppVersion.launchPage(getApplication(), json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The only method here declaring a handler, so the dispatcher passes it a completion handler.
     * On success the bean is serialized with fastjson; on failure complete() sends an empty
     * string.
     */
    public void ReqUserInfo(JSONObject obj, CocosCompletionHandler cocosCompletionHandler) {
        com.obraren.sceneadsdk.coin.controller.UserInfoController.getInstance(getApplication())
                .requestUserInfo(new ResponseCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                cocosCompletionHandler.complete(JSON.toJSONString(userInfoBean));
            }

            @Override
            public void onFail(String errorMessage) {
                cocosCompletionHandler.complete();
            }
        });
    }

    @Override
    public void destroy() {
        // The bridge is cleared first, so ad callbacks that arrive later find no page and skip
        // forwarding.
        super.destroy();

        // The support fields are not reset afterwards, so a later showAdView or showAd would reach
        // the destroyed supports.
        if (mFeedAdDisplaySupport != null) {
            mFeedAdDisplaySupport.destroy();
        }

        if (mVideoAdSupport != null) {
            mVideoAdSupport.destroy();
        }
    }
}
