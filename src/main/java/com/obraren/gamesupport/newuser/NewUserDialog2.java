/*
 * Shows a full-screen, non-cancelable new-user red packet dialog. Tapping its animation either
 * plays a rewarded video first or claims the reward directly, depending on the pre-receive data.
 * showWithData stores the PreReceiveBean and shows the dialog. onCreate picks the layout and
 * animation by app version code and starts a one-second timer that reveals the close button when
 * the countdown reaches zero; config replies can change the countdown length. An accepted tap sets
 * rewardInProgress, and the video path calls claimReward from onRewardFinish. A successful claim
 * opens NewUserRewardDialog2 and dismisses this dialog once that one is dismissed.
 */
package com.obraren.gamesupport.newuser;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.gamesupport.api.CountdownConfigApi;
import com.obraren.gamesupport.api.EventReporter;
import com.obraren.gamesupport.api.RedpackApi;
import com.obraren.gamesupport.dialog.CloseAdDialog;
import com.obraren.gamesupport.ad.AdPlacements;
import com.obraren.gamesupport.data.CountdownConfigBean;
import com.obraren.gamesupport.data.PreReceiveBean;
import com.obraren.gamesupport.data.ReceiveResponse;
import com.obraren.gamesupport.constant.AdSceneNames;
import com.obraren.gamesupport.constant.ApiCodes;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.ad.listener.RewardAdListener;
import com.obraren.sceneadsdk.ad.loader.RewardAdInfo;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AppVersion;
import com.obraren.sceneadsdk.net.ResponseCallback;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;
import com.obraren.sceneadsdk.util.ThreadUtils;
import com.obraren.sceneadsdk.util.statusbar.StatusBarUtils;
import com.obraren.sceneadsdk.util.toast.ToastUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class NewUserDialog2 extends CloseAdDialog implements View.OnClickListener {

    private TextView rewardMoneyText;
    private TextView watchAdTipView;
    /**
     * Set when the animation is tapped so that further taps are ignored. It is cleared once the
     * video is shown, when the ad fails to load, or when the claim request fails, which lets the
     * user tap again.
     */
    private boolean rewardInProgress;
    /**
     * Set only by showWithData. onStart fills the texts only when it is non-null, and the claim
     * and the ad tracking read its token and its isCheckCsj flag.
     */
    private PreReceiveBean preReceiveBean;
    /**
     * True when the pre-receive watch-ad value equals 1. It decides whether a tap starts a
     * rewarded video or claims directly, and it is sent with each red_packet tracking event.
     */
    private boolean watchAd;

    /**
     * Initial countdown in seconds. The config callbacks compute elapsed time as countdownTotal -
     * countdown, so changing this value means changing countdownTotal as well.
     */
    private int countdown = 3;
    /**
     * The total the countdown runs from: 3 until a config reply replaces it.
     */
    private int countdownTotal = 3;
    /**
     * Created in onCreate and cancelled either by its own task when the countdown runs out or by
     * dismiss.
     */
    private Timer countdownTimer;
    private View closeButton;
    /**
     * Counters for the three tracked ad callbacks, reset by each startRewardVideo call. A value
     * above 1 marks the tracked event as a repeat within the same ad session.
     */
    private int stimulateCount = 0;
    private int adShowCount = 0;
    private int videoFinishCount = 0;
    /**
     * Parsed from AppVersion in onCreate. Codes from 18700 to 18710 inclusive select the alternate
     * layout and the get_reward animation assets.
     */
    int versionCode;

    public NewUserDialog2(Context context) {
        // setCancelable(false) keeps the back key from cancelling the dialog.
        super(context, R.style.TranslucentDialog, -1);
        setCancelable(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        versionCode = Integer.valueOf(AppVersion.getVersionCode());
        // Both branches make the Lottie view the tap target. They differ only in the layout and in
        // the asset folder and JSON the animation plays.
        if (versionCode >= 18700 && versionCode <= 18710) {
            setContentView(LayoutInflater.from(getContext()).inflate(com.obraren.gamesupport.R.layout.gamesupport_new_user_dialog2_layout, null));
            LottieAnimationView view = findViewById(com.obraren.gamesupport.R.id.lottie_view);
            view.setImageAssetsFolder("get_reward/images");
            view.setAnimation("get_reward/data.json");
            view.playAnimation();
            view.setOnClickListener(this);
        } else {
            setContentView(LayoutInflater.from(getContext()).inflate(com.obraren.gamesupport.R.layout.gamesupport_general_new_user_dialog2_layout, null));
            LottieAnimationView view = findViewById(com.obraren.gamesupport.R.id.lottie_view);
            view.setImageAssetsFolder("sanxiao/images");
            view.setAnimation("sanxiao/data.json");
            view.playAnimation();
            view.setOnClickListener(this);
        }

        // Widens the dialog window to MATCH_PARENT in both directions so it fills the screen.
        setFullScreenWindow();

        StatusBarUtils.setTranslucent(getWindow());
        rewardMoneyText = findViewById(com.obraren.gamesupport.R.id.reward_money);
        closeButton = findViewById(com.obraren.gamesupport.R.id.close_btn);
        closeButton.setOnClickListener(this);
        // If the font asset is missing or unreadable, the exception is swallowed and the text
        // keeps its default typeface.
        try {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/DIN Alternate Bold.ttf");
            rewardMoneyText.setTypeface(typeface);
        } catch (Exception e) {

        }

        watchAdTipView = findViewById(com.obraren.gamesupport.R.id.watch_ad_tip);

        // Queries the newUserCountdown config. Its reply may lengthen or shorten the countdown
        // already running below; see loadCountdownConfig.
        loadCountdownConfig(ApiCodes.BaseConfigCodes.newUserCountdown);
        // Ticks once per second until the close button may be shown
        countdownTimer = new Timer();
        // The timer runs on a background thread. showCloseButton posts to the view, so the UI is only
        // touched on the main thread. countdown is shared unsynchronized with the config
        // callbacks.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Example: with the default 3, the ticks at 1 s, 2 s and 3 s bring the countdown
                // to 0, so the close button appears after three seconds.
                countdown--;
                if (countdown <= 0) {
                    showCloseButton();
                    // Cancelling from inside the task stops later runs, so the timer reveals the
                    // button only once.
                    countdownTimer.cancel();
                }
            }
        }, 1000L, 1000L);

    }

    /**
     * Replaces the countdown length with the config value while keeping the seconds already spent:
     * new remaining = value - (old total - remaining).
     */
    private void loadCountdownConfig(String configCode) {
        CountdownConfigApi.getInstance(getContext()).queryBaseConfig(configCode, new ResponseCallback<CountdownConfigBean>() {
            @Override
            public void onSuccess(CountdownConfigBean response) {
                try {
                    // A null or non-numeric value, or a null response, throws here and is caught
                    // below, leaving the countdown unchanged.
                    int delay = Integer.valueOf(response.getConfigValue());
                    // Subtract the seconds that already elapsed from the configured delay
                    countdown = delay - (countdownTotal - countdown);
                    // Example: with a total of 3 and one tick done (countdown 2), a value of 5
                    // gives 5 - 1 = 4 seconds left and a total of 5. A value of 1 gives 0, which
                    // shows the close button at once.
                    countdownTotal = delay;

                    // Clamps to 0 so a negative remainder does not count on, and shows the button
                    // immediately instead of waiting for the next tick.
                    if (countdown < 1) {
                        countdown = 0;
                        showCloseButton();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    private void showCloseButton() {
        // Posting to the view runs the fade on the main thread, since the timer calls this from
        // its own thread.
        closeButton.post(() -> fadeInCloseButton());
    }

    private void fadeInCloseButton() {
        // Fades from 30% to full opacity over 300 ms as the button becomes visible.
        AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(300);
        closeButton.setAnimation(animation);
        closeButton.setVisibility(View.VISIBLE);
    }

    private void setFullScreenWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    /**
     * A null bean shows nothing. Otherwise the inherited dialogCode and closeType are set, and the
     * bean and its watch-ad flag are stored, before the superclass show.
     */
    public void showWithData(PreReceiveBean bean) {
        if (bean == null) {
            return;
        }
        dialogCode = ApiCodes.TokenCodes.newUserRedpack;
        closeType = 1;
        this.preReceiveBean = bean;
        watchAd = preReceiveBean.getWatchAd() == 1;
        super.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Uses config key "5", unlike onCreate's "8", with the same elapsed-time adjustment.
        // Whichever answers last decides the countdown, and this one runs again on every start.
        loadCountdownConfig(ApiCodes.BaseConfigCodes.redpackCountdown);
        // The texts are refreshed from the stored bean on each start; without showWithData they
        // keep the layout defaults.
        if (preReceiveBean != null) {
            rewardMoneyText.setText(String.valueOf(preReceiveBean.getBalance()));
            watchAdTipView.setText(preReceiveBean.getRewardWatchAdTip());
        }

        // Each start sends two events: a red_packet show event to the statistics tracker and a
        // red_packet_show event to the event reporter. Both carry whether a video is required.
        Map map = new HashMap();
        map.put("red_packet_kinds", "新手红包");
        map.put("red_packet_event", "红包展示");
        map.put("red_packet_video", watchAd);
        StatisticsTracker.getInstance(getContext()).track("red_packet", map);

        Map<String, Object> params = new HashMap<>();
        params.put("red_packet_kinds", "新手红包");
        params.put("red_packet_video", watchAd);
        EventReporter.getInstance(getContext()).reportEvent("red_packet_show", params);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Also stops the countdown timer so it does not keep firing after the dialog is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        // Only a tap on the animation while no reward is in progress starts a reward. Repeated
        // taps are dropped until rewardInProgress is cleared.
        if (viewId == com.obraren.gamesupport.R.id.lottie_view && !rewardInProgress) {
            rewardInProgress = true;
            // This inherited flag is set on every accepted tap, whether or not a video will play.
            videoPlayed = true;
            if (watchAd) {
                startRewardVideo();
            } else {
                claimReward();
            }
            Map map = new HashMap();
            map.put("red_packet_kinds", "新手红包");
            map.put("red_packet_event", "点击打开红包");
            map.put("red_packet_video", watchAd);
            StatisticsTracker.getInstance(getContext()).track("red_packet", map);
        } else if (viewId == com.obraren.gamesupport.R.id.close_btn) {
            // Dismissing first also cancels the timer; the close event is tracked afterwards.
            dismiss();
            Map map = new HashMap();
            map.put("red_packet_kinds", "新手红包");
            map.put("red_packet_event", "点击关闭红包");
            map.put("red_packet_video", watchAd);
            StatisticsTracker.getInstance(getContext()).track("red_packet", map);
        }
        // Every click is passed to the Sensors auto-track helper, including ignored taps.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Resets the repeat counters, then loads a rewarded ad for the new-user video placement. The
     * listener shows the ad when it loads and claims the reward when the reward callback arrives;
     * both callbacks do nothing once isTimeout returns true.
     */
    private void startRewardVideo() {
        videoFinishCount = 0;
        stimulateCount = 0;
        adShowCount = 0;
        AdWorker adWorker = new AdWorker(context, AdPlacements.getPosition(AdSceneNames.newUserVideo));
        adWorker.setAdListener(new RewardAdListener() {

            @Override
            public void onAdShowed() {
                super.onAdShowed();
                Map map = new HashMap();
                map.put("video_state", "视频展示");
                map.put("packet_kinds", "新人红包");
                map.put("is_check_csj", preReceiveBean.isCheckCsj());
                // The counter is raised before it is recorded, so the first show reports
                // twice=false and any later show in the same session reports true.
                adShowCount++;
                map.put("twice", adShowCount > 1);

                RewardAdInfo adInfo = adWorker.getAdInfo();
                map.put("ad_type", adInfo.getAdType());
                map.put("ad_placement", AdPlacements.getPosition(AdSceneNames.newUserVideo));
                map.put("ad_source", adInfo.getSource().getSourceType());
                com.obraren.sceneadsdk.statistics.StatisticsTracker.getInstance(getContext()).track("video_reward_verify", map);
            }

            @Override
            public void onAdLoaded() {
                // After a timeout the loaded ad is not shown and rewardInProgress stays set, so
                // taps remain blocked.
                if (isTimeout()) {
                    return;
                }


                adWorker.show();
                // Cleared after show so the user can tap again once the ad is on screen.
                rewardInProgress = false;
            }

            @Override
            public void onAdFailed(String msg) {
                // Cleared before the timeout check, so a failed load lets the user tap again even
                // after a timeout. Only the toast is skipped in that case.
                rewardInProgress = false;
                if (isTimeout()) {
                    return;
                }
                ToastUtils2.makeText(getContext(), "奖励还未准备好，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
                Map map = new HashMap();
                map.put("video_state", "视频播放完成");
                map.put("packet_kinds", "新人红包");
                map.put("is_check_csj", preReceiveBean.isCheckCsj());
                videoFinishCount++;
                map.put("twice", videoFinishCount > 1);

                RewardAdInfo adInfo = adWorker.getAdInfo();
                map.put("ad_type", adInfo.getAdType());
                map.put("ad_placement", AdPlacements.getPosition(AdSceneNames.newUserVideo));
                map.put("ad_source", adInfo.getSource().getSourceType());
                com.obraren.sceneadsdk.statistics.StatisticsTracker.getInstance(getContext()).track("video_reward_verify", map);
            }

            @Override
            public void onRewardFinish() {
                // The claim request is sent only if the timeout has not yet passed.
                if (isTimeout()) {
                    return;
                }
                claimReward();

            }

            @Override
            public void onStimulateSuccess() {
                super.onStimulateSuccess();
                Map map = new HashMap();
                map.put("video_state", "穿山甲回调成功");
                map.put("packet_kinds", "新人红包");
                map.put("is_check_csj", preReceiveBean.isCheckCsj());

                RewardAdInfo adInfo = adWorker.getAdInfo();
                map.put("ad_type", adInfo.getAdType());
                map.put("ad_placement", AdPlacements.getPosition(AdSceneNames.newUserVideo));
                map.put("ad_source", adInfo.getSource().getSourceType());
                stimulateCount++;
                map.put("twice", stimulateCount > 1);
                com.obraren.sceneadsdk.statistics.StatisticsTracker.getInstance(getContext()).track("video_reward_verify", map);
            }
        });
        adWorker.load();
    }

    /**
     * Sends the stored token to RedpackApi, so it relies on preReceiveBean having been set by
     * showWithData.
     */
    private void claimReward() {
        RedpackApi.getInstance(getContext()).receiveReward(preReceiveBean.getToken(), new ResponseCallback<ReceiveResponse>() {
            @Override
            public void onSuccess(ReceiveResponse response) {
                NewUserRewardDialog2 dialog = new NewUserRewardDialog2(context);
                dialog.showWithResponse(response);
                // Once the claim succeeds, removes the inherited timeout runnable from the UI
                // thread so it no longer runs for this reward.
                ThreadUtils.removeFromUiThread(getTimeoutRunnable());
                // This dialog stays open beneath the result dialog and is dismissed only when that
                // one closes.
                dialog.setOnDismissListener(di -> onRewardDialogDismissed(di));
            }

            private void onRewardDialogDismissed(DialogInterface di) {
                dismiss();
            }


            @Override
            public void onFail(String message) {
                // On failure the tap guard is cleared and the server message is shown, so the user
                // can try again.
                rewardInProgress = false;
                ToastUtils2.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }


}
