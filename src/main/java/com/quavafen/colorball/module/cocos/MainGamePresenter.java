/*
 * Runs the main game screen's network work through a MainModel. It fetches a distinct id and logs
 * the analytics SDK in with it, and stores the launch ad delay in LaunchAdTimer. It polls for the
 * activity channel on a timer until one is stored, and passes ignored upgrade versions to the
 * model. It also loads a bottom banner ad into a container the caller supplies. Model calls are
 * skipped once destroy() has nulled the model, and destroyAd() must be called on its own to
 * release the banner.
 */
package com.quavafen.colorball.module.cocos;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.quavafen.colorball.module.main.model.MainCacheDataModel;
import com.quavafen.colorball.module.main.model.MainModel;
import com.quavafen.luckyremove.business.channel.ChannelManager;
import com.quavafen.luckyremove.business.net.CommonServerError;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.net.bean.SensorsDistinctId;
import com.quavafen.luckyremove.business.presenter.BaseSimplePresenter;
import com.quavafen.luckyremove.business.statistics.EventTracker;
import com.quavafen.luckyremove.business.statistics.DistinctIdHelper;
import com.quavafen.luckyremove.business.utils.LaunchAdTimer;
import com.obraren.sceneadsdk.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obbevan.upgradeapp.utils.UpgradeDialogManager;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MainGamePresenter extends BaseSimplePresenter<IMainGameView> {

    @Nullable
    private MainModel mMainModel;
    private final MainCacheDataModel mCacheDataModel;
    private AdWorker mBottomAdWorker;
    private UpgradeDialogManager mUpgradeAppDialogUtils;
    private boolean mIsDestroy;

    /**
     * Counts timer runs in the current polling cycle; it is reset to 0 when polling stops, so a
     * later cycle starts fresh.
     */
    private int mRetryCount;
    /**
     * Non-null only while channel polling runs; requestActivityChannelForTimer checks it so that a
     * second timer is never started.
     */
    @Nullable
    private Timer mTimer;

    public MainGamePresenter(Context context, IMainGameView view) {
        super(context, view);
        mMainModel = new MainModel(context);
        mCacheDataModel = new MainCacheDataModel(context);
    }

    /**
     * On success the server's id is stored locally first and only then used to log in the
     * analytics SDK; null responses and failures change nothing.
     */
    public void getDistinctId() {
        if (mMainModel == null) {
            return;
        }
        mMainModel.getDistinctId(new NetworkResultHelper<SensorsDistinctId>() {
            @Override
            public void onSuccess(@Nullable SensorsDistinctId response) {
                if (response != null) {
                    DistinctIdHelper.saveDistinctId(mContext, response.getDistinctId());
                    //获取到服务器的distinctId之后，再更新本地保存的字段并且调用login方法
                    SensorsDataAPI.sharedInstance().login(response.getDistinctId());
                }
            }

            @Override
            public void onFail(CommonServerError error) {

            }
        });
    }

    /**
     * Returns at once when a channel is already stored, so timer runs stop asking after one
     * request succeeds. A response with a data object updates ChannelManager, the ad SDK and the
     * event tracker together; no data object or an error changes nothing.
     */
    private void getActivityChannel() {
        if (!TextUtils.isEmpty(ChannelManager.getActivityChannel(mContext))) {
            return;
        }
        if (mMainModel == null) {
            return;
        }
        mMainModel.getActivityChannel(response -> {
            if (response != null) {
                JSONObject data = response.optJSONObject("data");

                if (data != null) {
                    String activityChannel = data.optString("activityChannel");
                    boolean isNewVer = data.optBoolean("isNewVer");
                    ChannelManager.setActivityChannel(activityChannel);
                    ChannelManager.setNewVersion(isNewVer);
                    //将服务端给的activityChannel传递给SDK
                    SceneAdSdk.updateActivityChannel(activityChannel);
                    //更新本地的神策埋点中的channel字段
                    EventTracker.setChannel(activityChannel);

                }
            }

        }, error -> {
        });
    }

    /**
     * The delay comes from the numeric data field. A missing or JSON-null field, a null response
     * or an error all give 0, and optInt also gives 0 for a non-numeric value.
     */
    public void getLaunchAdShowDtTime() {
        if (mMainModel == null) {
            return;
        }
        mMainModel.getLaunchAdShowDtTime(response -> {
            if (response != null && !response.isNull("data")) {
                try {
                    LaunchAdTimer.delaySeconds = response.optInt("data");
                } catch (Exception e) {
                    LaunchAdTimer.delaySeconds = 0;
                }
            } else {
                LaunchAdTimer.delaySeconds = 0;
            }
        }, error -> {
            LaunchAdTimer.delaySeconds = 0;
        });
    }

    /**
     * Polling starts only when the new-version flag is set, no channel is stored yet and no timer
     * is already running.
     */
    public void requestActivityChannelForTimer() {
        if (!ChannelManager.isNewVersion() || !TextUtils.isEmpty(ChannelManager.getActivityChannel(mContext))) {
            return;
        }
        if (mTimer != null) {
            return;
        }
        mTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                //10次等于5秒*10=50,50除以60等于0.8，所以这个方法调用10次，刚好在50秒的时候结束
                mRetryCount++;

                // The count is bumped first. Runs 1 to 10, at 0 s through 45 s, each send a
                // request, and run 11 at 50 s stops the timer. Polling also ends early once the
                // flag clears or a channel is stored.
                if (!ChannelManager.isNewVersion() || !TextUtils.isEmpty(ChannelManager.getActivityChannel(mContext)) || mRetryCount > 10) {
                    mRetryCount = 0;
                    mTimer.cancel();
                    mTimer = null;
                } else {
                    getActivityChannel();
                }
            }
        };
        // A scheduling failure is only printed; mTimer stays non-null, so later calls return at
        // the timer check.
        try {
            //立即开始调用，以后每五秒钟调用一次
            mTimer.schedule(timerTask, 0, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Skipped after destroy; both outcomes of the request are ignored.
     */
    public void ignoreUpgradeApp(int versionCode) {
        if (mMainModel == null || mIsDestroy) {
            return;
        }
        mMainModel.ignoreUpgradeApp(versionCode, response -> {

        }, error -> {

        });
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    /**
     * Stops the channel polling timer and drops the references so late network callbacks cannot
     * reach a view that is gone.
     */
    @Override
    public void destroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mMainModel = null;
        mIsDestroy = true;
        mView = null;
        mContext = null;
    }

    /**
     * Builds a banner worker for ad position "446" that draws into bottomContainer and shows as
     * soon as it loads. The worker is stored before load(), so onAdLoaded can reach it.
     */
    public void loadBottomAd(Activity activity, ViewGroup bottomContainer) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(bottomContainer);
        mBottomAdWorker = new AdWorker(activity, "446", params, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                mBottomAdWorker.show();
            }

            @Override
            public void onAdShowed() {
            }

            @Override
            public void onAdFailed(String msg) {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdShowFailed() {
            }

            @Override
            public void onVideoFinish() {
            }

        });
        mBottomAdWorker.load();
    }

    /**
     * Releases the banner worker if one exists; destroy() does not do this.
     */
    public void destroyAd() {
        if (mBottomAdWorker != null) {
            mBottomAdWorker.destroy();
        }
    }

}
