/*
 * Presenter for the game screen that runs the startup network calls and the banner ad. The
 * activity creates it, calls fetchDistinctId, fetchLaunchAdDelay and startChannelPolling once, and
 * calls loadBannerAd with a container. Results go to static holders (DistinctIdHelper, the
 * analytics login, ChannelManager, AppVersion, EventTracker, LaunchAdTimer) rather than to the
 * view. Channel polling runs on a Timer thread and asks for the channel config again every five
 * seconds until a channel is known. onDestroy stops the timer and clears api and appContext, after
 * which every fetch method returns without a request.
 */
package com.quavafen.colorball.module.cocos;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.quavafen.colorball.module.main.data.MainCacheStore;
import com.quavafen.colorball.module.main.data.MainTabApi;
import com.quavafen.luckyremove.business.channel.ChannelManager;
import com.quavafen.luckyremove.business.presenter.BasePresenter;
import com.quavafen.luckyremove.business.statistics.DistinctIdHelper;
import com.quavafen.luckyremove.business.statistics.EventTracker;
import com.quavafen.luckyremove.business.net.CommonServerError;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.net.bean.SensorsDistinctId;
import com.quavafen.luckyremove.business.utils.LaunchAdTimer;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.AppVersion;
import com.obraren.sceneadsdk.ad.listener.RewardAdListener;
import com.obbevan.upgradeapp.utils.UpgradeDialogManager;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class GamePresenter extends BasePresenter<LoadStatusView> {

    /**
     * Number of timer ticks in the current polling run; reset to 0 when the run stops.
     */
    private int retryCount;
    /**
     * Non-null only while a polling run is scheduled; it also keeps a second run from starting.
     */
    @Nullable private Timer pollTimer;
    /**
     * Set to null by onDestroy, which turns every later fetch into a no-op.
     */
    @Nullable private MainTabApi api;
    private AdWorker bannerAdWorker;
    private boolean released;
    private UpgradeDialogManager upgradeDialogManager;
    private final MainCacheStore cacheStore;

    public GamePresenter(Context ctx, LoadStatusView view) {
        super(ctx, view);
        api = new MainTabApi(ctx);
        cacheStore = new MainCacheStore(ctx);
    }

    public void fetchDistinctId() {
        if (api == null) {
            return;
        }
        // On success the returned distinct id is stored and used as the analytics login id; a null
        // body and any failure leave both untouched.
        api.loadStartUp(new NetworkResultHelper<SensorsDistinctId>() {
            @Override
            public void onSuccess(@Nullable SensorsDistinctId distinctId) {
                handleDistinctId(distinctId);
            }

            public void handleDistinctId(@Nullable SensorsDistinctId result) {
                if (result != null) {
                    DistinctIdHelper.saveDistinctId(appContext, result.getDistinctId());
                    SensorsDataAPI.sharedInstance().login(result.getDistinctId());
                }
            }

            @Override
            public void onFail(CommonServerError error) {
            }
        });
    }

    /**
     * Skips the request when a channel is already stored, so a polling tick that comes after a
     * completed response does not fetch again.
     */
    private void fetchChannelConfig() {
        if (!TextUtils.isEmpty(ChannelManager.getActivityChannel(appContext))) {
            return;
        }
        if (api == null) {
            return;
        }
        api.loadActivityChannel(GamePresenter::handleChannelConfig, GamePresenter::ignoreChannelError);
    }

    /**
     * Reads data.activityChannel and data.isNewVer; a missing key yields an empty channel and
     * false, which are still written to every holder. A null response or a missing data object
     * changes nothing.
     */
    private static void handleChannelConfig(JSONObject obj) {
        if (obj != null) {
            JSONObject dataObj = obj.optJSONObject("data");
            if (dataObj != null) {
                String channel = dataObj.optString("activityChannel");
                boolean isNewVer = dataObj.optBoolean("isNewVer");
                ChannelManager.setActivityChannel(channel);
                ChannelManager.setNewVersion(isNewVer);
                AppVersion.setActivityChannel(channel);
                EventTracker.setChannel(channel);
            }
        }
    }

    public void fetchLaunchAdDelay() {
        if (api == null) {
            return;
        }
        api.loadPageStartUpTime(GamePresenter::applyLaunchAdDelay, GamePresenter::resetLaunchAdDelay);
    }

    /**
     * Puts the "data" integer into LaunchAdTimer.delaySeconds. A null response, a missing or
     * JSON-null data, and a failed request (resetLaunchAdDelay) all fall back to 0, e.g.
     * {"data":3} gives 3 and {"data":null} gives 0.
     */
    private static void applyLaunchAdDelay(JSONObject obj) {
        if (obj == null || obj.isNull("data")) {
            LaunchAdTimer.delaySeconds = 0;
            return;
        }
        try {
            LaunchAdTimer.delaySeconds = obj.optInt("data");
        } catch (Exception e) {
            LaunchAdTimer.delaySeconds = 0;
        }
    }

    private static void resetLaunchAdDelay(VolleyError error) {
        LaunchAdTimer.delaySeconds = 0;
    }

    /**
     * Starts only when the new-version flag is set and no channel is stored yet, and runs at most
     * one polling run at a time per presenter.
     */
    public void startChannelPolling() {
        if (!ChannelManager.isNewVersion() || !TextUtils.isEmpty(ChannelManager.getActivityChannel(appContext))) {
            return;
        }
        if (pollTimer != null) {
            return;
        }
        pollTimer = new Timer();
        TimerTask pollTask = new TimerTask() {
            public void run() {
                // Trace with no channel arriving: ticks 1 to 10 (at 0 s, 5 s, ... 45 s) each call
                // fetchChannelConfig; tick 11 at 50 s has retryCount 11, so the run stops and
                // retryCount returns to 0.
                retryCount += 1;
                // 最多轮询10次，拿到渠道后停止
                if (!(!ChannelManager.isNewVersion() || !TextUtils.isEmpty(ChannelManager.getActivityChannel(appContext)) || retryCount > 10)) {
                    fetchChannelConfig();
                } else {
                    retryCount = 0;
                    pollTimer.cancel();
                    // Nulling pollTimer lets a later startChannelPolling begin a fresh run.
                    pollTimer = null;
                }
            }
        };
        try {
            // Fires at once, then every 5000 ms on the Timer's own background thread.
            pollTimer.schedule(pollTask, 0, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // the polling task reads appContext, which is cleared below
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        api = null;
        released = true;
        view = null;
        appContext = null;
    }

    /**
     * The worker is kept in bannerAdWorker so releaseAd can destroy it; the listener shows the
     * banner in the container as soon as it loads and ignores every other ad event.
     */
    public void loadBannerAd(Activity activity, ViewGroup container) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        bannerAdWorker = new AdWorker(activity, "446", params, new RewardAdListener() {
            @Override
            public void onAdShowed() {
            }

            @Override
            public void onAdFailed(String reason) {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onVideoFinish() {
            }

            @Override
            public void onAdLoaded() {
                bannerAdWorker.show();
            }

            @Override
            public void onAdShowFailed() {
            }
        });
        bannerAdWorker.load();
    }

    /**
     * No-op if loadBannerAd was never called.
     */
    public void releaseAd() {
        if (bannerAdWorker != null) {
            bannerAdWorker.destroy();
        }
    }

    private static void ignoreResponse(JSONObject obj) {
    }

    private static void ignoreError(VolleyError error) {
    }

    /**
     * Failure callback for the channel request; doing nothing leaves the channel empty, so the
     * next polling tick asks again.
     */
    private static void ignoreChannelError(VolleyError error) {
    }
}
