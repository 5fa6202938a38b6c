/*
 * Loads and shows full-screen video ads, with one AdWorker per position string. Each SDK event is
 * forwarded to a ResultCallback as a JSON string with the position and a numeric status. loadAd
 * creates the worker and its listener only on the first call for a position, then starts a load.
 * showAd shows the ad on the UI thread once onAdLoaded has marked the position as loaded. The
 * loaded map and the destroyed flag are shared between these paths.
 */
package com.obraren.cocossupport.displaySupport;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.loader.RewardAdInfo;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.VideoAdListener;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.thread.ThreadUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAdDisplaySupport {

    private static final String TAG = "VideoAdSupport";
    /**
     * One worker per position, created on the first loadAd and not removed here.
     */
    HashMap<String, AdWorker> ads = new HashMap<>();
    private Activity activity;
    /**
     * Reset to false by each loadAd and set to true by onAdLoaded; showAd does nothing until it is
     * true.
     */
    HashMap<String, Boolean> loaded = new HashMap<>();
    /**
     * Set by destroy and checked only in showAd's UI task; the listener keeps forwarding events
     * after destroy.
     */
    private boolean destroyed;

    public VideoAdDisplaySupport(Activity activity) {
        this.activity = activity;
    }

    /**
     * The listener, its callback and its result object are bound when the worker is first created.
     * Later calls for the same position only reset loaded and load again, so their callback is not
     * used. Because one result object serves every event, params added at status 4 still appear in
     * later messages such as status 6.
     */
    public void loadAd(JSONObject paramsObj, final ResultCallback callback) throws JSONException {
        if (paramsObj == null || ads == null) {
            return;
        }
        final String position = paramsObj.optString("position");
        final JSONObject result = new JSONObject();
        result.put("position", position);
        AdWorker adWorker = ads.get(position);
        loaded.put(position, false);
        if (adWorker == null) {
            // Status codes sent: 1 loaded, 2 failed, 3 clicked, 4 showed, 5 show failed, 6 closed,
            // 7 video finished, 8 stimulate success, 9 reward finished; a skipped video sends
            // nothing.
            adWorker = new AdWorker(activity, position, null, new VideoAdListener() {
                @Override
                public void onAdLoaded() {
                    loaded.put(position, true);
                    LogUtils.log(TAG, "onAdLoaded");
                    try {
                        result.put("status", 1);
                        callback.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdFailed(String msg) {
                    LogUtils.log(TAG, "onAdFailed " + msg);
                    try {
                        result.put("status", 2);
                        callback.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked() {
                    LogUtils.log(TAG, "onAdClicked");
                    try {
                        result.put("status", 3);
                        callback.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdShowed() {
                    LogUtils.log(TAG, "onAdShowed");
                    try {
                        result.put("status", 4);
                        // Reads the loader from the stored worker to add ad_source and ad_type
                        // under params; statuses 7, 8 and 9 do the same.
                        RewardAdInfo info = ads.get(position).getLoader();
                        JSONObject params = new JSONObject();
                        params.put("ad_source", info.getSource().getSourceType());
                        params.put("ad_type", info.getAdType());
                        result.put("params", params);
                        callback.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdShowFailed() {
                    LogUtils.log(TAG, "onAdShowFailed");
                    try {
                        result.put("status", 5);
                        callback.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed() {
                    LogUtils.log(TAG, "onAdClosed");
                    try {
                        result.put("status", 6);
                        callback.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onVideoFinish() {
                    LogUtils.log(TAG, "onVideoFinish");
                    try {
                        result.put("status", 7);
                        RewardAdInfo info = ads.get(position).getLoader();
                        JSONObject params = new JSONObject();
                        params.put("ad_source", info.getSource().getSourceType());
                        params.put("ad_type", info.getAdType());
                        result.put("params", params);
                        callback.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    LogUtils.log(TAG, "onStimulateSuccess");
                    try {
                        result.put("status", 8);
                        RewardAdInfo info = ads.get(position).getLoader();
                        JSONObject params = new JSONObject();
                        params.put("ad_source", info.getSource().getSourceType());
                        params.put("ad_type", info.getAdType());
                        result.put("params", params);
                        callback.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRewardFinish() {
                    LogUtils.log(TAG, "onRewardFinish");
                    try {
                        result.put("status", 9);
                        RewardAdInfo info = ads.get(position).getLoader();
                        JSONObject params = new JSONObject();
                        params.put("ad_source", info.getSource().getSourceType());
                        params.put("ad_type", info.getAdType());
                        result.put("params", params);
                        callback.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSkippedVideo() {

                }
            });
            ads.put(position, adWorker);
        }
        adWorker.load();
    }

    /**
     * Ignores positions that were never loaded or whose latest load has not finished. The
     * destroyed check runs later on the UI thread, so a destroy between this call and the task
     * still stops the show.
     */
    public void showAd(JSONObject paramsObj) throws JSONException {
        if (ads == null) {
            return;
        }
        String position = paramsObj.optString("position");
        final AdWorker worker = ads.get(position);
        if (worker == null || !loaded.get(position)) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                worker.show();
            }
        }, false);
    }

    /**
     * Only sets the flag; the workers stay in ads and their listener keeps running.
     */
    public void destroy() {
        destroyed = true;
    }
}
