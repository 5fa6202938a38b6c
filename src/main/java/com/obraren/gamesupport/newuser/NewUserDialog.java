/*
 * A new-user red-packet dialog that reveals its close button after a countdown and pays out either
 * directly or after a rewarded video. showWithPreReceive stores the pre-receive data and shows the
 * dialog; onCreate picks a layout by app version code, starts a one-second Timer and asks the
 * server for a countdown length, and both of these adjust the shared countdown field. Tapping the
 * animation either loads a video ad, whose reward callback claims the reward, or claims it at
 * once; a successful claim opens a result dialog whose dismissal dismisses this one. dismiss stops
 * the timer and hands resultStatus to the listener once.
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
import com.obraren.gamesupport.data.CountdownConfigBean;
import com.obraren.gamesupport.data.PreReceiveBean;
import com.obraren.gamesupport.data.ReceiveResponse;
import com.obraren.gamesupport.money_reward.MoneyRewardResultDialog;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.ad.listener.RewardAdListener;
import com.obraren.sceneadsdk.ad.loader.RewardAdInfo;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AppVersion;
import com.obraren.sceneadsdk.net.ResponseCallback;
import com.obraren.sceneadsdk.utils.ui.StatusBarUtils;
import com.obraren.sceneadsdk.utils.toast.ToastUtils2;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;
import com.obraren.sceneadsdk.view.BaseDialog;
import com.obraren.sceneadsdk.utils.SeriesLogicPortal;
import com.obraren.gamesupport.ad.AdPlacements;
import com.obraren.gamesupport.constant.AdSceneNames;
import com.obraren.gamesupport.constant.ApiCodes;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class NewUserDialog extends BaseDialog implements View.OnClickListener {
    private TextView rewardMoneyText;
    private PreReceiveBean preReceiveBean;
    private View watchAdTip;
    private Timer countdownTimer;
    /**
     * Seconds left before the close button appears. The timer thread decrements it and the config
     * callback rebases it, so it can fall below zero.
     */
    private int countdown = 3;
    private OnResultListener resultListener;
    /**
     * Stays -1 until a claim succeeds, then becomes 1. dismiss passes it to the result listener,
     * so closing before claiming reports -1.
     */
    private int resultStatus = -1;
    private View closeButton;
    private boolean watchAd;

    /**
     * Blocks repeated taps on the animation while an ad or a claim is pending. It is reset when
     * the ad loads or fails and when the claim fails, but stays set after a successful claim.
     */
    private boolean clicked;

    // 激励视频相关
    private int stimulateCount = 0;
    /**
     * These three counters are zeroed at each showRewardVideo call and drive the "twice" flag,
     * which becomes true from the second callback of its kind within one load.
     */
    private int adShowCount = 0;
    private int adFinishCount = 0;

    public NewUserDialog(Context context) {
        super(context, R.style.TranslucentDialog, -1);
        setCancelable(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Codes 18500 to 18510 get the reward layout and custom font;
        // others get the general layout.
        int appVersionCode = Integer.valueOf(AppVersion.getVersionCode());
        if (appVersionCode >= 18500 && appVersionCode <= 18510) {
            setContentView(LayoutInflater.from(getContext()).inflate(com.obraren.gamesupport.R.layout.gamesupport_new_user_dialog_layout, null));
            LottieAnimationView lottieAnimationView = findViewById(com.obraren.gamesupport.R.id.lottie_view);
            lottieAnimationView.setImageAssetsFolder("get_reward/images");
            lottieAnimationView.setAnimation("get_reward/data.json");
            lottieAnimationView.playAnimation();
            lottieAnimationView.setOnClickListener(this);
            rewardMoneyText = findViewById(com.obraren.gamesupport.R.id.reward_money);
            try {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/DIN Alternate Bold.ttf");
                rewardMoneyText.setTypeface(typeface);
            } catch (Exception e) {
            }
        } else {
            setContentView(LayoutInflater.from(getContext()).inflate(com.obraren.gamesupport.R.layout.gamesupport_general_new_user_dialog_layout, null));
            LottieAnimationView lottieAnimationView = findViewById(com.obraren.gamesupport.R.id.lottie_view);
            lottieAnimationView.setImageAssetsFolder("virus/images");
            lottieAnimationView.setAnimation("virus/data.json");
            lottieAnimationView.playAnimation();
            lottieAnimationView.setOnClickListener(this);

        }
        fillWindow();
        StatusBarUtils.setupStatusBar(getWindow());
        // Looked up again after both branches so that the general layout binds it too; onStart
        // writes to it without a null check, so each layout needs reward_money.
        rewardMoneyText = findViewById(com.obraren.gamesupport.R.id.reward_money);
        closeButton = findViewById(com.obraren.gamesupport.R.id.close_btn);
        closeButton.setOnClickListener(this);
        watchAdTip = findViewById(com.obraren.gamesupport.R.id.watch_ad_tip);
        // The timer runs on its own thread, first firing after one second and then every second.
        // With the default of 3 it fires at 1, 2 and 3 seconds, and the third tick shows the close
        // button and stops the timer.
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                countdown--;
                if (countdown <= 0) {
                    showCloseButton();
                    countdownTimer.cancel();
                }
            }
        }, 1000, 1000);
        // The config request runs alongside the timer; until it answers, the local 3-second
        // countdown applies.
        requestCountdownConfig();
    }

    private void requestCountdownConfig() {
        CountdownConfigApi.getInstance(getContext()).queryBaseConfig(ApiCodes.BaseConfigCodes.newUserCountdown, new ResponseCallback<CountdownConfigBean>() {
            @Override
            public void onSuccess(CountdownConfigBean data) {
                applyCountdownConfig(data);
            }

            // A failed request keeps the local 3-second countdown.
            @Override
            public void onFail(String msg) {
            }

            private void applyCountdownConfig(CountdownConfigBean data) {
                try {
                    // A non-numeric value or a null bean throws into the catch below and leaves
                    // countdown unchanged.
                    int serverCountdown = Integer.valueOf(data.getConfigValue());
                    // Subtracts the seconds already elapsed (3 - countdown) from the server value.
                    // For example, server "5" after one tick (countdown 2) gives 5 - 1 = 4 seconds
                    // left, while server "2" after two ticks gives 0, which shows the button now.
                    countdown = serverCountdown - (3 - countdown);
                    if (countdown < 1) {
                        countdown = 0;
                        showCloseButton();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showCloseButton() {
        // Posting to the view moves the fade onto the main thread, since the timer calls this from
        // its own thread.
        closeButton.post(this::fadeInCloseButton);
    }

    private void fadeInCloseButton() {
        // Fades the button in from 30% to full opacity over 300 ms.
        AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(300L);
        closeButton.setAnimation(animation);
        closeButton.setVisibility(View.VISIBLE);
    }

    private void fillWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    public void showWithPreReceive(PreReceiveBean bean) {
        if (bean == null) {
            return;
        }
        this.preReceiveBean = bean;
        // Only a watchAd value of exactly 1 sends the tap through a video ad. The bean must be set
        // before show() because onStart and the claim both read it.
        this.watchAd = (preReceiveBean.getWatchAd() == 1);
        super.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without a bean the amount stays as laid out, but both show events are still sent, with
        // watchAd false.
        if (preReceiveBean != null) {
            rewardMoneyText.setText(String.valueOf(preReceiveBean.getBalance()));
        }

        // The same show is reported twice: to StatisticsTracker as a red_packet event and to
        // EventReporter as red_packet_show; onStart repeats this on every show.
        Map<String, Object> sensorsArg = new HashMap<>();
        sensorsArg.put("red_packet_kinds", "新手红包");
        sensorsArg.put("red_packet_event","红包展示");
        sensorsArg.put("red_packet_video", watchAd);
        StatisticsTracker.getInstance(getContext()).track("red_packet", sensorsArg);

        Map<String, Object> showArgs = new HashMap<>();
        showArgs.put("red_packet_kinds", "新手红包");
        showArgs.put("red_packet_video", watchAd);
        EventReporter.getInstance(getContext()).reportEvent("red_packet_show", showArgs);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling stops further ticks from posting to the close button after the dialog is
        // gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (resultListener != null) {
            resultListener.onResult(resultStatus);
            // Clearing the listener means a second dismiss does not report the result again.
            resultListener = null;
        }
    }

    public void setResultListener(OnResultListener listener) {
        this.resultListener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The animation acts only while clicked is false; the close button dismisses at any time,
        // even during a claim.
        if (v.getId() == com.obraren.gamesupport.R.id.lottie_view && !clicked) {
            clicked = true;
            if (watchAd) {
                showRewardVideo();
            } else {
                claimReward();
            }
            Map<String, Object> sensorsArgs = new HashMap<>();
            sensorsArgs.put("red_packet_kinds", "新手红包");
            sensorsArgs.put("red_packet_event","点击打开红包");
            sensorsArgs.put("red_packet_video", watchAd);
            StatisticsTracker.getInstance(getContext()).track("red_packet", sensorsArgs);

        } else if (v.getId() == com.obraren.gamesupport.R.id.close_btn) {
            dismiss();
            Map<String, Object> sensorsArgs = new HashMap<>();
            sensorsArgs.put("red_packet_kinds", "新手红包");
            sensorsArgs.put("red_packet_event","点击关闭红包");
            sensorsArgs.put("red_packet_video", watchAd);
            StatisticsTracker.getInstance(getContext()).track("red_packet", sensorsArgs);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showRewardVideo() {
        adShowCount = 0;
        stimulateCount = 0;
        adFinishCount = 0;
        // A new AdWorker is built for each attempt, using the newUserVideo placement.
        AdWorker adWorker = new AdWorker(activity, AdPlacements.getPosition(AdSceneNames.newUserVideo));
        adWorker.setAdListener(new RewardAdListener() {
            @Override
            public void onAdShowed() {
                super.onAdShowed();
                Map<String, Object> params = new HashMap<>();
                params.put("video_state", "视频展示");
                params.put("packet_kinds", "新人红包");
                params.put("is_check_csj", preReceiveBean.isCheckCsj());

                // The first show reports twice=false, and a second show in the same load reports
                // true.
                adShowCount++;
                params.put("twice", adShowCount > 1);
                RewardAdInfo rewardAdInfo = adWorker.getAdInfo();
                params.put("ad_type", rewardAdInfo.getAdType());
                params.put("ad_placement", AdPlacements.getPosition(AdSceneNames.newUserVideo));
                params.put("ad_source", rewardAdInfo.getSource().getSourceType());
                StatisticsTracker.getInstance(getContext()).track("video_reward_verify",params);
            }

            @Override
            public void onAdLoaded() {
                // If the host activity is destroyed, the ad is not shown and clicked stays set.
                if (isActivityDestroyed()) {
                    return;
                }
                adWorker.show();
                // clicked is cleared once the ad is shown, so the animation can be tapped again.
                clicked = false;
            }

            @Override
            public void onAdFailed(String msg) {
                // Reset before the activity check, so a failed load never leaves the animation
                // locked.
                clicked = false;
                if (isActivityDestroyed()) {
                    return;
                }
                ToastUtils2.makeText(getContext(), "奖励还未准备好，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
                Map<String, Object> params = new HashMap<>();
                params.put("video_state", "视频播放完成");
                params.put("packet_kinds", "新人红包");
                params.put("is_check_csj", preReceiveBean.isCheckCsj());

                adFinishCount++;
                params.put("twice", adFinishCount > 1);
                RewardAdInfo rewardAdInfo = adWorker.getAdInfo();
                params.put("ad_type", rewardAdInfo.getAdType());
                params.put("ad_placement", AdPlacements.getPosition(AdSceneNames.newUserVideo));
                params.put("ad_source", rewardAdInfo.getSource().getSourceType());
                StatisticsTracker.getInstance(getContext()).track("video_reward_verify",params);
            }

            @Override
            public void onRewardFinish() {
                // In the video path the reward is claimed here, and only while the host activity
                // is alive.
                if (isActivityDestroyed()) {
                    return;
                }
                claimReward();
            }

            @Override
            public void onStimulateSuccess() {
                super.onStimulateSuccess();
                Map<String, Object> params = new HashMap<>();
                params.put("video_state", "穿山甲回调成功");
                params.put("packet_kinds", "新人红包");
                params.put("is_check_csj", preReceiveBean.isCheckCsj());

                RewardAdInfo rewardAdInfo = adWorker.getAdInfo();
                params.put("ad_source", rewardAdInfo.getSource().getSourceType());
                params.put("ad_type", rewardAdInfo.getAdType());
                params.put("ad_placement", AdPlacements.getPosition(AdSceneNames.newUserVideo));
                stimulateCount++;
                params.put("twice", stimulateCount > 1);
                StatisticsTracker.getInstance(getContext()).track("video_reward_verify",params);
            }
        });
        adWorker.load();
    }


    private void claimReward() {
        // The token from showWithPreReceive identifies the claim, so preReceiveBean must be
        // non-null here.
        RedpackApi.getInstance(getContext()).receiveReward(preReceiveBean.getToken(), new ResponseCallback<ReceiveResponse>() {
            @Override
            public void onSuccess(ReceiveResponse data) {
                showReceiveResult(data);
            }

            @Override
            public void onFail(String msg) {
                // Re-enables the animation and shows the server's message, so the user can retry.
                clicked = false;
                ToastUtils2.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }

            private void showReceiveResult(ReceiveResponse data) {
                int appVersionCode = Integer.valueOf(AppVersion.getVersionCode());
                // Set before the result dialog opens, so the later dismiss of this dialog reports
                // 1.
                resultStatus = 1;
                // This uses the same inclusive 18500–18510 range as the layout choice: those codes
                // get MoneyRewardResultDialog and all others get NewUserRewardDialog. For example,
                // 18510 uses the former and 18511 the latter.
                if (appVersionCode >= 18500 && appVersionCode <= 18510) {
                    MoneyRewardResultDialog resultDialog = new MoneyRewardResultDialog(activity);
                    resultDialog.showResult(data);
                    SeriesLogicPortal.onRewardReceived(getActivity());
                    // This dialog stays open under the result dialog and is dismissed when that
                    // one closes, which in turn calls the result listener.
                    resultDialog.setOnDismissListener(dialog -> onMoneyRewardDismissed(dialog));
                } else {
                    NewUserRewardDialog resultDialog = new NewUserRewardDialog(activity);
                    resultDialog.showWithResponse(data);
                    SeriesLogicPortal.onRewardReceived(getActivity());
                    resultDialog.setOnDismissListener(dialog -> onNewRewardDismissed(dialog));
                }
            }

            private void onMoneyRewardDismissed(DialogInterface dialog) {
                NewUserDialog.this.dismiss();
            }

            private void onNewRewardDismissed(DialogInterface dialog) {
                NewUserDialog.this.dismiss();
            }
        });
    }

    /**
     * Receives resultStatus from dismiss: 1 after a successful claim, otherwise -1.
     */
    public interface OnResultListener {
        void onResult(int code);
    }
}
