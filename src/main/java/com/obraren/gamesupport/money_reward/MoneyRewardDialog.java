/*
 * Shows a full-screen red-packet dialog. A tap on the animation either plays a rewarded video ad
 * first or claims at once, and the claim redeems a server token and hands off to a result dialog.
 * onCreate builds the layout, starts a countdown that reveals the close button, and sends the
 * countdown-config and token requests. The token and the rewardGranted flag can arrive in either
 * order: grantReward claims at once when a token is present, and otherwise the token callback
 * claims when it lands. claimReward records each token in a static map shared by all instances,
 * and dismiss reports resultCode to the listener.
 */
package com.obraren.gamesupport.money_reward;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.gamesupport.api.CountdownConfigApi;
import com.obraren.gamesupport.api.EventReporter;
import com.obraren.gamesupport.api.RedpackApi;
import com.obraren.gamesupport.data.CountdownConfigBean;
import com.obraren.gamesupport.data.PreReceiveBean;
import com.obraren.gamesupport.data.ReceiveResponse;
import com.obraren.gamesupport.ad.AdPlacements;
import com.obraren.gamesupport.constant.AdSceneNames;
import com.obraren.gamesupport.constant.ApiCodes;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.ad.listener.RewardAdListener;
import com.obraren.sceneadsdk.ad.loader.RewardAdInfo;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AppVersion;
import com.obraren.sceneadsdk.net.ResponseCallback;
import com.obraren.sceneadsdk.util.app.AppIconLoader;
import com.obraren.sceneadsdk.util.statusbar.StatusBarUtils;
import com.obraren.sceneadsdk.util.toast.ToastUtils2;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;
import com.obraren.sceneadsdk.view.BaseDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class MoneyRewardDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Set by showPreReceive when the server's watch-ad value is 1; it chooses between the video
     * path and the direct claim in onClick.
     */
    private boolean watchAd;
    private String rewardWatchAdTip;
    private String token;
    /**
     * Copied from each token response. When true, one kind of ad defers its claim from
     * onRewardFinish to onStimulateSuccess.
     */
    private boolean checkCsj;
    private boolean rewardInProgress;
    /**
     * The countdown starts at 3, and the config handler relies on that start value to work out how
     * many seconds have already elapsed.
     */
    private int countdownSeconds = 3;
    private Timer countdownTimer;
    private View closeButton;
    private TextView watchAdTipView;
    private boolean rewardGranted = false; // 视频奖励已达成，token 就绪后即领取

    /**
     * 已使用的 token
     */
    private static Map<String, Integer> usedTokens = new ConcurrentHashMap<>();

    private MoneyRewardDialog2.DismissListener dismissListener;

    /**
     * Starts as the position for the game red-packet scene and is replaced in showPreReceive by a
     * server ad id that is neither empty nor "0".
     */
    private String adPlacement = AdPlacements.getPosition(AdSceneNames.gameRedpack);
    private String packetKinds = "普通红包";
    /**
     * Stays -1 unless a claim succeeds and sets it to 1; dismiss passes it to the listener.
     */
    private int resultCode = -1;
    /**
     * Reset on every video start. Each counts its own ad callback so the "twice" field marks a
     * repeat within one ad.
     */
    private int stimulateCount = 0;
    private int adShowCount = 0;
    private int rewardCount = 0;
    private int videoFinishCount = 0;

    public MoneyRewardDialog(Context context) {
        super(context, R.style.TranslucentDialog, -1);
        // Back and outside taps do not close the dialog, so the user leaves through the close
        // button once the countdown reveals it.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int appVersionCode = Integer.valueOf(AppVersion.getVersionCode());
        // The bounds are inclusive, so 18500 through 18510 get the get_reward layout and font, and
        // 18511 or any lower version gets the general layout.
        if (appVersionCode >= 18500 && appVersionCode <= 18510) {
            setContentView(LayoutInflater.from(getContext()).inflate(com.obraren.gamesupport.R.layout.gamesupport_money_reward_dialog_layout, null));
            LottieAnimationView animationView = findViewById(com.obraren.gamesupport.R.id.lottie_view);
            animationView.setImageAssetsFolder("get_reward/images");
            animationView.setAnimation("get_reward/data.json");
            animationView.playAnimation();
            animationView.setOnClickListener(this);
            TextView moneyTextView = findViewById(com.obraren.gamesupport.R.id.reward_money);
            // If the font asset cannot be loaded, the exception is swallowed and the amount keeps
            // the default typeface.
            try {
                moneyTextView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/DIN Alternate Bold.ttf"));
            } catch (Exception e) {
            }
        } else {
            setContentView(LayoutInflater.from(getContext()).inflate(com.obraren.gamesupport.R.layout.gamesupport_general_money_reward_dialog_layout, null));
            LottieAnimationView animationView = findViewById(com.obraren.gamesupport.R.id.lottie_view);
            animationView.setImageAssetsFolder("virus/images");
            animationView.setAnimation("virus/data.json");
            animationView.playAnimation();
            animationView.setOnClickListener(this);
        }
        // Applied after setContentView so the window spans the whole screen.
        setFullScreenWindow();
        StatusBarUtils.setup(getWindow());

        closeButton = findViewById(com.obraren.gamesupport.R.id.close_btn);
        closeButton.setOnClickListener(this);

        watchAdTipView = findViewById(com.obraren.gamesupport.R.id.watch_ad_tip);
        ImageView appIcon = findViewById(com.obraren.gamesupport.R.id.app_icon_iv);
        // The icon view is looked up by id and is set only when the inflated layout contains it.
        if (appIcon != null) {
            appIcon.setImageDrawable(AppIconLoader.loadAppIcon(getContext(), getContext().getPackageName()));
        }

        // The task runs on the Timer's own thread, first after 1 s and then every second. With the
        // default of 3, the third tick reaches 0, posts the close button and cancels the timer.
        countdownTimer = new Timer();
        countdownTimer.schedule(
            new TimerTask() {
                @Override
                public void run() {
                    countdownSeconds--;
                    if (countdownSeconds <= 0) {
                        postShowCloseButton();
                        countdownTimer.cancel();
                    }
                }
            },
            1000,
            1000);
        // Both requests are asynchronous, and nothing here fixes which one answers first.
        fetchCountdownConfig();
        requestPreReceive();
    }

    private void fetchCountdownConfig() {
        CountdownConfigApi.getInstance(getContext()).queryBaseConfig(ApiCodes.BaseConfigCodes.redpackCountdown, new ResponseCallback<CountdownConfigBean>() {
            @Override
            public void onSuccess(CountdownConfigBean response) {
                handleConfig(response);
            }

            public void handleConfig(CountdownConfigBean response) {
                try {
                    // A value that is not numeric throws and is caught, so the running countdown
                    // keeps going unchanged.
                    int totalCountdownSeconds = Integer.valueOf(response.getConfigValue());
                    // Subtracts the ticks already elapsed. With a config of 5 after one tick
                    // (countdownSeconds 2), 5 - (3 - 2) = 4 seconds remain. With a config of 1
                    // after two ticks, the result is -1, which is clamped to 0, and the button is
                    // shown at once.
                    countdownSeconds = totalCountdownSeconds - (3 - countdownSeconds);
                    if (countdownSeconds <= 0) {
                        countdownSeconds = 0;
                        postShowCloseButton();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    private void postShowCloseButton() {
        // The timer calls this from a background thread, so the view change is posted to the close
        // button's UI thread.
        closeButton.post(() -> showCloseButton());
    }

    private void showCloseButton() {
        // Fades the button in from 30% to full opacity over 300 ms.
        AlphaAnimation animation = new AlphaAnimation(0.3f, 1f);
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
     * A null bean returns before show, so the dialog never appears. The fields are set before
     * super.show because onStart reads watchAd and the tip text.
     */
    public void showPreReceive(PreReceiveBean preReceive) {
        if (preReceive == null) {
            return;
        }
        token = preReceive.getToken();
        watchAd = preReceive.getWatchAd() == 1;
        rewardWatchAdTip = preReceive.getRewardWatchAdTip();
        String adId = preReceive.getAdId();
        // An ad id of "0" counts as none, and the default placement is kept.
        if (!TextUtils.isEmpty(adId) && !TextUtils.equals("0", adId)) {
            adPlacement = adId;
        }
        super.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // INVISIBLE rather than GONE keeps the tip's space in the layout either way.
        watchAdTipView.setVisibility(watchAd ? View.VISIBLE : View.INVISIBLE);
        if (!TextUtils.isEmpty(rewardWatchAdTip)) {
            watchAdTipView.setText(rewardWatchAdTip);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("red_packet_kinds", "普通红包");
        map.put("red_packet_event", "红包展示");
        map.put("red_packet_video", watchAd);
        StatisticsTracker.getInstance(getContext()).track("red_packet", map);

        // The show event is reported in both outcomes. Only onSuccess adds the remaining amount.
        RedpackApi.getInstance(getContext()).fetchRemain(new ResponseCallback<ReceiveResponse>() {
            @Override
            public void onSuccess(ReceiveResponse response) {
                handleRemain(response);
            }

            public void handleRemain(ReceiveResponse response) {
                Map<String, Object> map = new HashMap<>();
                int appVersionCode = Integer.valueOf(AppVersion.getVersionCode());
                // Only versions 18800 through 18809 relabel packetKinds. The new label then also
                // goes into every later ad-tracking event from this dialog.
                if (appVersionCode >= 18800 && appVersionCode < 18810) {
                    packetKinds = "病毒红包";
                }
                map.put("red_packet_kinds", packetKinds);
                map.put("red_packet_video", watchAd);
                map.put("red_packet_remainder_money", response.getRemain());
                EventReporter.getInstance(getContext()).reportEvent("red_packet_show", map);
            }

            @Override
            public void onFail(String msg) {
                Map<String, Object> map = new HashMap<>();
                int appVersionCode = Integer.valueOf(AppVersion.getVersionCode());
                if (appVersionCode >= 18800 && appVersionCode < 18810) {
                    packetKinds = "病毒红包";
                }
                map.put("red_packet_kinds", packetKinds);
                map.put("red_packet_video", watchAd);
                EventReporter.getInstance(getContext()).reportEvent("red_packet_show", map);
            }
        });
    }

    @Override
    public void dismiss() {
        // Cancelling the timer stops ticks from posting the close button after dismissal.
        super.dismiss();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        if (dismissListener != null) {
            dismissListener.dismiss(resultCode);
            // Clearing the listener means it fires only once, even if dismiss runs again from the
            // close button and from the result dialog.
            dismissListener = null;
        }
    }

    public void setDismissListener(MoneyRewardDialog2.DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // rewardInProgress blocks repeat taps while a video is loading or a claim is pending. It
        // is cleared on ad load, ad failure, a failed token request, and claim success or failure.
        if (id == com.obraren.gamesupport.R.id.lottie_view && !rewardInProgress) {
            // Set before the video or claim starts, so a second tap on the animation is ignored
            // until one of the paths clears it.
            rewardInProgress = true;
            if (watchAd) {
                startRewardVideo();
            } else {
                // Without a video the tap earns the reward, so a token that arrives later is claimed.
                rewardGranted = true;
                // Claims the current token, or requests a new one, which handlePreReceive then
                // claims because rewardGranted is true.
                grantReward();
            }

            Map<String, Object> map = new HashMap<>();
            map.put("red_packet_kinds", "普通红包");
            map.put("red_packet_event", "点击打开红包");
            map.put("red_packet_video", watchAd);
            StatisticsTracker.getInstance(getContext()).track("red_packet", map);
        } else if (id == com.obraren.gamesupport.R.id.close_btn) {
            // Dismissing before tracking still works because the tracker uses the dialog's
            // context, not its window.
            dismiss();

            Map<String, Object> map = new HashMap<>();
            map.put("red_packet_kinds", "普通红包");
            map.put("red_packet_event", "点击关闭红包");
            map.put("red_packet_video", watchAd);
            StatisticsTracker.getInstance(getContext()).track("red_packet", map);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void startRewardVideo() {
        // Clears the counters and any leftover rewardGranted so a previous attempt cannot trigger
        // a claim for this one.
        adShowCount = 0;
        stimulateCount = 0;
        videoFinishCount = 0;
        rewardCount = 0;
        rewardGranted = false;
        // A new worker is built for each attempt with the current adPlacement, so an id from
        // showPreReceive applies to it.
        AdWorker adWorker = new AdWorker(activity, adPlacement);
        adWorker.setAdListener(new RewardAdListener() {
            @Override
            public void onAdShowed() {
                super.onAdShowed();
                Map<String, Object> map = new HashMap<>();
                map.put("video_state", "视频展示");
                map.put("packet_kinds", packetKinds);
                map.put("is_check_csj", checkCsj);
                adShowCount++;
                map.put("twice", adShowCount > 1);
                RewardAdInfo adInfo = adWorker.getAdInfo();
                map.put("ad_type", adInfo.getAdType());
                map.put("ad_placement", adPlacement);
                map.put("ad_source", adInfo
                    .getSource()
                    .getSourceType());
                StatisticsTracker.getInstance(getContext()).track("video_reward_verify", map);
            }

            @Override
            public void onAdLoaded() {
                // If the host activity is finishing, the ad is not shown and rewardInProgress
                // stays set.
                if (isActivityFinishing()) {
                    return;
                }
                adWorker.show();
                // Cleared once the ad is shown, so the user can tap again after the video closes.
                rewardInProgress = false;
            }

            @Override
            public void onAdFailed(String msg) {
                rewardInProgress = false;
                ToastUtils2.makeText(getContext(), "奖励还未准备好，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
                Map<String, Object> map = new HashMap<>();
                map.put("video_state", "视频播放完成");
                map.put("packet_kinds", packetKinds);
                map.put("is_check_csj", checkCsj);
                videoFinishCount++;
                map.put("twice", videoFinishCount > 1);
                RewardAdInfo adInfo = adWorker.getAdInfo();
                map.put("ad_type", adInfo.getAdType());
                map.put("ad_placement", adPlacement);
                map.put("ad_source", adInfo
                    .getSource()
                    .getSourceType());
                StatisticsTracker.getInstance(getContext()).track("video_reward_verify", map);
            }

            @Override
            public void onRewardFinish() {
                // Set before the check below, so even when the claim is deferred, a token that
                // arrives later is still claimed.
                rewardGranted = true;
                RewardAdInfo adInfo = adWorker.getAdInfo();
                // With checkCsj on, a "CSJ" source of ad type 2 returns here and leaves the claim
                // to onStimulateSuccess. Every other ad claims now. If both callbacks fire with
                // the same token, usedTokens stops the second request.
                if (checkCsj && TextUtils.equals(adInfo
                    .getSource()
                    .getSourceType(), "CSJ") && adInfo.getAdType() == 2) {
                    return;
                }

                grantReward();
                Map<String, Object> map = new HashMap<>();
                map.put("video_state", "发放奖励");
                map.put("packet_kinds", packetKinds);
                map.put("is_check_csj", checkCsj);
                rewardCount++;
                map.put("twice", rewardCount > 1);
                map.put("ad_type", adInfo.getAdType());
                map.put("ad_placement", adPlacement);
                map.put("ad_source", adInfo
                    .getSource()
                    .getSourceType());
                StatisticsTracker.getInstance(getContext()).track("video_reward_verify", map);
            }

            @Override
            public void onStimulateSuccess() {
                rewardGranted = true;
                // This path claims only when checkCsj is on; otherwise onRewardFinish has already
                // claimed.
                if (checkCsj) {
                    grantReward();
                }
                Map<String, Object> map = new HashMap<>();
                map.put("video_state", "穿山甲回调成功");
                map.put("packet_kinds", packetKinds);
                map.put("is_check_csj", checkCsj);
                RewardAdInfo adInfo = adWorker.getAdInfo();
                map.put("ad_source", adInfo
                    .getSource()
                    .getSourceType());
                map.put("ad_type", adInfo.getAdType());
                map.put("ad_placement", adPlacement);
                stimulateCount++;
                map.put("twice", stimulateCount > 1);
                StatisticsTracker.getInstance(getContext()).track("video_reward_verify", map);
            }
        });
        // Loading is asynchronous; onAdLoaded shows the ad and the reward callbacks follow.
        adWorker.load();
    }

    private void grantReward() {
        // An empty or null token means none has arrived or the last one was spent, so a new one is
        // requested.
        if (!TextUtils.isEmpty(token)) {
            claimReward(token);
        } else {
            requestPreReceive();
        }
    }

    /**
     * Called from onCreate and from grantReward. Each success overwrites the token and checkCsj.
     */
    private void requestPreReceive() {
        RedpackApi.getInstance(getContext()).fetchPreReceiveDefault(new ResponseCallback<PreReceiveBean>() {
            @Override
            public void onSuccess(PreReceiveBean response) {
                handlePreReceive(response);
            }

            public void handlePreReceive(PreReceiveBean response) {
                // Once the host is finishing, the response is dropped and the token is not stored.
                if (isActivityFinishing()) {
                    return;
                }
                checkCsj = response.isCheckCsj();
                token = response.getToken();
                if (rewardGranted) { // 广告提前完成，发放奖励
                    claimReward(token);
                }
            }

            @Override
            public void onFail(String msg) {
                // Clears the tap guard so the user can try again after the error toast.
                rewardInProgress = false;
                ToastUtils2.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Synchronized on the dialog because ad callbacks and network callbacks can both reach it for
     * the same token.
     */
    private synchronized void claimReward(String token) {
        // The reward is spent on this claim, so a token that arrives later is not claimed too.
        rewardGranted = false;
        // 防止 token 重复使用
        if (usedTokens.containsKey(token)) {
            Map<String, Object> data = new HashMap<>();
            // An empty token is logged under a fixed label; otherwise the token string itself is
            // sent as the state.
            data.put("video_state", TextUtils.isEmpty(token) ? "token重复" : token);
            data.put("packet_kinds", packetKinds);
            data.put("is_check_csj", checkCsj);
            data.put("ad_placement", adPlacement);
            StatisticsTracker
                .getInstance(getContext())
                .track("video_reward_verify", data);
            return;
        }
        // The token is marked before the request, so even a failed claim leaves it used. onFail
        // then clears the field so the next grantReward fetches a fresh one.
        usedTokens.put(token, 1);
        RedpackApi.getInstance(getContext()).receiveReward(token, new ResponseCallback<ReceiveResponse>() {
            @Override
            public void onSuccess(ReceiveResponse response) {
                handleResponse(response);
            }

            public void handleResponse(ReceiveResponse response) {
                rewardInProgress = false;
                // Clearing the token makes any later grantReward request a new one instead of
                // reusing this one.
                MoneyRewardDialog.this.token = "";
                resultCode = 1;
                // resultCode is already 1 here, so dismissing later still reports success even
                // when no result dialog is shown.
                if (isActivityFinishing()) {
                    return;
                }

                MoneyRewardResultDialog resultDialog = new MoneyRewardResultDialog(activity);
                // Closing the result dialog dismisses this one, which passes resultCode 1 to the
                // listener.
                resultDialog.setOnDismissListener(dialog -> MoneyRewardDialog.this.dismiss());
                resultDialog.showResult(response);
                // The content is hidden rather than dismissed, so this dialog stays alive behind
                // the result dialog until that one closes.
                getContentView().setVisibility(View.GONE);
            }

            @Override
            public void onFail(String msg) {
                // Clears the tap guard so another tap can retry with a newly fetched token.
                rewardInProgress = false;
                MoneyRewardDialog.this.token = "";
                ToastUtils2.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                Map<String, Object> data = new HashMap<>();
                data.put("video_state", msg);
                data.put("packet_kinds", packetKinds);
                data.put("is_check_csj", checkCsj);
                data.put("ad_placement", adPlacement);
                StatisticsTracker.getInstance(getContext()).track("video_reward_verify", data);
            }
        });
    }

    public interface DismissListener {
        void onDismiss(int resultCode);
    }
}
