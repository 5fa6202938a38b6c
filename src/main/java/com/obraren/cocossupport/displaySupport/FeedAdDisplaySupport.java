/*
 * Shows banner-style feed ads inside a host ViewGroup, with one AdWorker per position string. Each
 * ad event goes to a ResultCallback as a JSON string holding the position and a numeric status.
 * loadAd creates or reuses the worker, binds a fresh listener and starts loading. Once the ad
 * loads, it is shown in an invisible, off-screen container and the container's measured size is
 * reported after layout. moveAd then places that container at given coordinates and makes it
 * visible, and hideAd sets it to GONE. The ads and loadedStates maps and the destroyed flag are
 * shared by all these paths, and destroy detaches everything.
 */
package com.obraren.cocossupport.displaySupport;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.sceneadsdk.ad.listener.RewardAdListener;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.thread.ThreadUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedAdDisplaySupport {

    private static final String TAG = "FeedAdDisplaySupport";
    /**
     * Keyed by position; an entry is created on the first loadAd for that position and reused
     * until destroy clears the map.
     */
    private HashMap<String, AdWorker> ads = new HashMap<>();
    private Activity activity;
    /**
     * Host view that receives each banner container once its ad loads; destroy sets it to null,
     * after which loaded ads are no longer attached.
     */
    private ViewGroup container;
    /**
     * True only after onAdLoaded for the position's most recent loadAd; moveAd ignores positions
     * that are absent or false here.
     */
    private HashMap<String, Boolean> loadedStates = new HashMap<>();
    /**
     * Set once by destroy; the load and fail handlers and the posted UI tasks check it so that
     * late events do nothing.
     */
    private boolean destroyed;

    public FeedAdDisplaySupport(ViewGroup container, Activity activity) {
        this.container = container;
        this.activity = activity;
    }

    /**
     * Every call resets the position to not loaded and replaces the worker's listener, so only the
     * latest callback and result object receive events. One result object is mutated by every
     * event, so fields put earlier (width and height from status 9) stay in later messages.
     * Missing keys give an empty position and width 0, which means full width.
     */
    public void loadAd(JSONObject paramsObj, final ResultCallback callback) throws JSONException {
        if (paramsObj == null || activity == null) {
            return;
        }
        final String position = paramsObj.optString("position");
        final int width = paramsObj.optInt("width");
        final JSONObject result = new JSONObject();
        result.put("position", position);
        AdWorker adWorker = ads.get(position);
        loadedStates.put(position, false);
        if (adWorker == null) {
            FrameLayout bannerContainer = new FrameLayout(activity);
            // Gives the new container an initial horizontal frame of width pixels; the layout
            // width set after loading decides its size once it is attached.
            if (width > 0) {
                bannerContainer.setLeft(0);
                bannerContainer.setRight(width);
            }
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setBannerContainer(bannerContainer);
            adWorker = new AdWorker(activity, position, adWorkerParams);
            ads.put(position, adWorker);
        }
        // Status codes sent by this listener: 1 loaded, 2 failed, 3 clicked, 4 showed, 6 closed, 9
        // size measured.
        adWorker.setAdListener(new RewardAdListener() {
            @Override
            public void onAdLoaded() {
                if (destroyed) {
                    return;
                }
                loadedStates.put(position, true);
                try {
                    result.put("status", 1);
                } catch (JSONException e) {
                }

                LogUtils.log(TAG, "onAdLoaded");

                if (callback != null) {
                    callback.call(result.toString());
                }

                // Looked up again instead of using the captured worker, so after destroy clears
                // the map nothing is shown.
                AdWorker adWorker = ads.get(position);
                if (adWorker != null) {
                    AdWorkerParams adWorkerParams = adWorker.getAdWorkerParams();
                    ViewGroup containerInRoot = container;
                    if (containerInRoot == null) {
                        return;
                    }
                    if (adWorkerParams != null) {
                        ViewGroup bannerContainer = adWorkerParams.getBannerContainer();
                        if (bannerContainer != null) {
                            // Attached only once; on a repeat load of the same position the
                            // container is already in the host and is reused.
                            if (bannerContainer.getParent() == null) {
                                containerInRoot.addView(bannerContainer, width, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                            // Clears whatever a previous show left in the container before showing
                            // again.
                            bannerContainer.removeAllViews();
                            ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
                            // Width 0 or negative means MATCH_PARENT; for example width 600 gives
                            // a 600-pixel-wide container whose height wraps the ad.
                            params.width = width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
                            bannerContainer.setLayoutParams(params);
                            adWorker.show();
                            // 先安放到屏幕最右之外, 渲染完毕再放到正确的位置
                            bannerContainer.setVisibility(View.INVISIBLE);
                            // Duration 0 applies the offset at once; on a 1080-pixel-wide screen
                            // the container is moved 1180 pixels right.
                            bannerContainer.animate().translationX(100 + ScreenUtils.getScreenWidth()).setDuration(0).start();
                            // Posting defers the height read until the container has been laid out
                            // with the shown ad; reading it at once would give the height from
                            // before that layout.
                            bannerContainer.post(() -> reportLayout(result, width, bannerContainer, position, callback));
                        }
                    }
                }
            }

            // Sends status 9 with the requested width (0 when full width) and the container's
            // laid-out height in pixels.
            private void reportLayout(JSONObject result, int width, ViewGroup container, String position, ResultCallback callback) {
                try {
                    result.put("status", 9);
                    result.put("width", width);
                    final int height = container.getHeight();
                    result.put("height", height);
                    LogUtils.log(TAG, "信息流宽高确认了, 广告位： " + position + ", 宽：" + width + ", 高：" + height);
                    if (callback != null) {
                        callback.call(result.toString());
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onAdFailed(String msg) {
                if (destroyed) {
                    return;
                }
                try {
                    result.put("status", 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.call(result.toString());
                }
                LogUtils.log(TAG, "onAdFailed " + msg);
            }

            // Unlike the load and fail handlers, this handler and the show and close handlers
            // forward events even after destroy.
            @Override
            public void onAdClicked() {
                try {
                    result.put("status", 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.call(result.toString());
                }
                LogUtils.log(TAG, "onAdClicked");
            }

            @Override
            public void onAdShowed() {
                try {
                    result.put("status", 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.call(result.toString());
                }
                LogUtils.log(TAG, "onAdShowed");
            }

            @Override
            public void onAdClosed() {
                try {
                    result.put("status", 6);
                } catch (JSONException e) {
                }
                if (callback != null) {
                    callback.call(result.toString());
                }
                LogUtils.log(TAG, "onAdClosed");
            }
        });
        adWorker.load();
    }

    /**
     * Acts only for a position whose latest load has completed, and does the move on the UI
     * thread. With duration 0, animate().x and y set the translation so the container's left and
     * top land at x and y, which replaces the off-screen offset from loading. Only then is the
     * container made visible. A missing x or y defaults to 0.
     */
    public void moveAd(JSONObject paramsObj) throws JSONException {
        if (paramsObj == null) {
            return;
        }
        final int x = paramsObj.optInt("x");
        final int y = paramsObj.optInt("y");
        final String position = paramsObj.optString("position");
        AdWorker worker = ads.get(position);
        if (worker == null || !loadedStates.get(position)) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                AdWorkerParams adWorkerParams = worker.getAdWorkerParams();
                if (adWorkerParams != null) {
                    ViewGroup adContainer = adWorkerParams.getBannerContainer();
                    if (adContainer != null) {
                        adContainer.animate().setDuration(0).x(x).y(y).start();
                        adContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, false);
    }

    /**
     * Only hides the container; it stays attached, and a later moveAd makes it visible again.
     */
    public void hideAd(final JSONObject jsonObject) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (destroyed || ads == null) {
                    return;
                }
                String position = jsonObject.optString("position");
                AdWorker adWorker = ads.get(position);
                if (adWorker != null) {
                    ViewGroup adContainer = adWorker.getAdWorkerParams().getBannerContainer();
                    if (adContainer != null) {
                        adContainer.setVisibility(View.GONE);
                    }
                }
            }
        }, false);
    }

    /**
     * Removes every view from the host, including all banner containers, then drops the host and
     * the workers. Because container stays null afterwards, this instance no longer attaches ads.
     */
    public void destroy() {
        destroyed = true;
        if (container != null) {
            container.removeAllViews();
        }
        container = null;
        if (ads != null) {
            ads.clear();
        }
    }
}
