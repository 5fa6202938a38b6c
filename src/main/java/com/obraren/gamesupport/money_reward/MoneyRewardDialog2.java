/*
 * Shows a full-screen red-packet reward dialog: tapping its animation either plays a rewarded
 * video or claims straight away, then a result dialog opens and analytics events are reported
 * along the way. It has to be shown through showWithPreReceive, which sets the business code, the
 * token and whether a video is needed; onCreate, onStart and the claim flow all read these. A
 * claim passes through claimReward, which either receives the current token or fetches a new one
 * first, and then receiveReward, which spends each token once across every instance by way of the
 * static usedTokens map. The flags rewardGranted and rewardInProgress are what tie the ad
 * callbacks, the token fetch and the receive together. The close button is made visible once a
 * countdown runs out.
 */
package com.obraren.gamesupport.money_reward;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.gamesupport.api.CountdownConfigApi;
import com.obraren.gamesupport.api.EventReporter;
import com.obraren.gamesupport.api.IntervalAbManager;
import com.obraren.gamesupport.api.RedpackApi;
import com.obraren.gamesupport.dialog.CloseAdDialog;
import com.obraren.gamesupport.ad.AdPlacements;
import com.obraren.gamesupport.data.CountdownConfigBean;
import com.obraren.gamesupport.data.PreReceiveBean;
import com.obraren.gamesupport.data.ReceiveResponse;
import com.obraren.gamesupport.data.resp.RespRedpacketAb;
import com.obraren.gamesupport.constant.AdSceneNames;
import com.obraren.gamesupport.constant.ApiCodes;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.ad.listener.RewardAdListener;
import com.obraren.sceneadsdk.ad.loader.RewardAdInfo;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AppVersion;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.net.ResponseCallback;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;
import com.obraren.sceneadsdk.util.statusbar.StatusBarUtils;
import com.obraren.sceneadsdk.util.toast.ToastUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @description : 提现红包领取奖励弹窗
 */

public class MoneyRewardDialog2 extends CloseAdDialog implements View.OnClickListener {

    /**
     * 放置位置
     */
    private String adPlacement = AdPlacements.getPosition(AdSceneNames.gameRedpack);

    /**
     * 倒计时秒数
     */
    private int countdownSeconds = 3;

    /**
     * 是否已获得奖励
     */
    private boolean rewardGranted = false;
    /**
     * Claim token used by receiveReward. It is set by showWithPreReceive and by each successful
     * token fetch, and set back to empty after every receive result or fetch failure so that the
     * next claim fetches a fresh one.
     */
    private String token;
    /**
     * True only when the server asks for a video (watchAd == 1) and IntervalAbManager allows an ad
     * now. It decides whether a tap plays a video or claims directly.
     */
    private boolean watchAdEnabled;
    /**
     * Handed to the DismissListener on dismiss. It stays -1 when the dialog closes without a
     * successful receive, becomes 1 after one, and 2 after one in the A/B group.
     */
    private int dismissCode = -1;
    /**
     * Host version code. Values from 18700 to 18710 inclusive pick the alternate layout and
     * animation; anything else gets the general one.
     */
    int appVersionCode;

    /**
     * 是否需要检测穿山甲
     */
    private boolean checkCsj;

    /**
     * 是否正在领取奖励
     */
    private boolean rewardInProgress;

    private TextView watchAdTipView;
    private TextView withdrawLimitView;
    /**
     * Ticks once a second, starting one second after onCreate, and counts countdownSeconds down.
     * It is cancelled when the count reaches zero, or on dismiss.
     */
    private Timer countdownTimer;
    private DismissListener dismissListener;
    private String watchAdTip;
    private View closeButton;
    // 是否进入A/B组
    private boolean abGroup = false;
    // 穿山甲回调次数
    private int stimulateCount = 0;
    // 广告展示次数
    private int adShowCount = 0;
    // 视频播放完成次数
    private int videoFinishCount = 0;
    // 激励发放次数
    private int rewardCount = 0;

    /**
     * Kind label sent with the video and receive events. onStart changes it for the combo and 128
     * codes, while the show, open and close events keep sending the ordinary label.
     */
    private String packetKind = "普通红包";


    /**
     * Tokens already passed to the receive request. The map is static, so it is shared by every
     * dialog instance, and entries are never removed. A token is therefore sent at most once, even
     * after its receive failed.
     */
    private static Map<String, Integer> usedTokens = new ConcurrentHashMap<>();

    public MoneyRewardDialog2(Context context) {
        super(context, R.style.TranslucentDialog, -1);
        // Not cancelable, so Back does not close it; only the close button or the end of the
        // result dialog does.
        setCancelable(false);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Integer.valueOf throws NumberFormatException if the version code is not a decimal
        // integer.
        appVersionCode = Integer.valueOf(AppVersion.getVersionCode());

        if(appVersionCode >= 18700 && appVersionCode <=18710){
            setContentView(LayoutInflater.from(getContext()).inflate(com.obraren.gamesupport.R.layout.gamesupport_money_reward_dialog2_layout, null));
            LottieAnimationView lottieAnimationView = findViewById(com.obraren.gamesupport.R.id.lottie_view);
            lottieAnimationView.setImageAssetsFolder("get_reward/images");
            lottieAnimationView.setAnimation("get_reward/data.json");
            lottieAnimationView.playAnimation();
            // Tapping the animation is what starts the claim in onClick.
            lottieAnimationView.setOnClickListener(this);
        }else{
            setContentView(LayoutInflater.from(getContext()).inflate(com.obraren.gamesupport.R.layout.gamesupport_general_money_reward_dialog2_layout, null));
            LottieAnimationView lottieAnimationView = findViewById(com.obraren.gamesupport.R.id.lottie_view);
            lottieAnimationView.setImageAssetsFolder("sanxiao/images");
            lottieAnimationView.setAnimation("sanxiao/data.json");
            lottieAnimationView.playAnimation();
            lottieAnimationView.setOnClickListener(this);
        }
        setFullScreen();
        StatusBarUtils.setTranslucentStatusBar(getWindow());

        TextView rewardMoneyView = findViewById(com.obraren.gamesupport.R.id.reward_money);
        // If the font asset is missing, the error is swallowed and the default typeface stays.
        try {
            rewardMoneyView.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                    "font/DIN Alternate Bold.ttf"));
        } catch (Exception e) {
        }

        closeButton = findViewById(com.obraren.gamesupport.R.id.close_btn);
        closeButton.setOnClickListener(this);
        watchAdTipView = findViewById(com.obraren.gamesupport.R.id.watch_ad_tip);
        withdrawLimitView = findViewById(com.obraren.gamesupport.R.id.tv_withdraw_limit);
        countdownTimer = new Timer();
        // The task runs on the timer's own thread, which is why showCloseButtonDelayed posts to
        // the view. With the default of 3, ticks at 1 s, 2 s and 3 s bring the count to 0, and the
        // button appears after about 3 seconds.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                countdownSeconds--;
                if (countdownSeconds <= 0) {
                    showCloseButtonDelayed();
                    countdownTimer.cancel();
                }
            }
        }, 1000, 1000);
        // These requests are only started here, and their results arrive later in callbacks. A
        // successful fetchPreReceive replaces the token passed to showWithPreReceive and sets
        // checkCsj.
        loadCountdownConfig();
        loadWithdrawLimit();
        fetchPreReceive();

        loadRedpackAb();
    }

    /**
     * Records whether the user is in the experiment group, which later turns a successful
     * receive's dismissCode into 2. On failure abGroup stays false.
     */
    private void loadRedpackAb() {
        RedpackApi.getInstance(getContext()).fetchRedpackAb(new ResponseCallback<RespRedpacketAb>() {

            @Override
            public void onSuccess(RespRedpacketAb data) {
                onAbLoaded(data);
            }

            @Override
            public void onFail(String message) {
            }

            public void onAbLoaded(RespRedpacketAb data) {
                abGroup = data.isAbGroup();
            }
        });
    }

    /**
     * 加载提现门槛
     */
    private void loadWithdrawLimit() {
        // Skipped when the inflated layout has no withdraw-limit view.
        if (withdrawLimitView == null) {
            return;
        }
        RedpackApi.getInstance(getContext()).fetchRemain(new ResponseCallback<ReceiveResponse>() {
            @Override
            public void onSuccess(ReceiveResponse data) {
                onRemainLoaded(data);
            }

            @Override
            public void onFail(String message) {
            }

            public void onRemainLoaded(ReceiveResponse data) {
                // 显示提现门槛
                String remain = String.format("满%s元可提现", data.getWithdrawLimited());
                withdrawLimitView.setText(remain);
            }
        });
    }

    private void loadCountdownConfig() {
        CountdownConfigApi.getInstance(getContext()).queryBaseConfig(ApiCodes.BaseConfigCodes.redpackCountdown,
                new ResponseCallback<CountdownConfigBean>() {
                    @Override
                    public void onSuccess(CountdownConfigBean data) {
                        onCountdownLoaded(data);
                    }

                    @Override
                    public void onFail(String message) {
                    }

                    public void onCountdownLoaded(CountdownConfigBean data) {
                        try {
                            int seconds = Integer.valueOf(data.getConfigValue());
                            // The configured value counts total seconds from creation, so ticks
                            // already elapsed are subtracted. Config 5 after one tick (count 2)
                            // gives 5 - (3 - 2) = 4 seconds left.
                            countdownSeconds = seconds - (3 - countdownSeconds);
                            // If the configured length is already used up, the button is shown at
                            // once.
                            if (countdownSeconds < 1) {
                                countdownSeconds = 0;
                                showCloseButtonDelayed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showCloseButtonDelayed() {
        // post runs the fade on the button's UI thread, so this method may be called from the
        // timer thread.
        closeButton.post(() -> fadeInCloseButton());
    }

    private void fadeInCloseButton() {
        // Fades the button from 30% to full opacity over 300 ms as it becomes visible.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1f);
        alphaAnimation.setDuration(300);
        closeButton.setAnimation(alphaAnimation);
        closeButton.setVisibility(View.VISIBLE);
    }

    private void setFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowLayoutParams);
    }

    /**
     * 弹窗显示
     *
     * @param preReceiveBean 参数
     */
    public void showWithPreReceive(PreReceiveBean preReceiveBean) {
        // Without a business code the dialog is never shown, and onStart relies on this when it
        // compares dialogCode.
        if (preReceiveBean == null || TextUtils.isEmpty(preReceiveBean.getCode())) {
            LogUtils.log("MoneyRewardDialog2", "数据为null或没有设置业务code");
            return;
        }

        dialogCode = preReceiveBean.getCode();
        // 领取凭证
        token = preReceiveBean.getToken();
        // 是否需要看视频领取
        watchAdEnabled = preReceiveBean.getWatchAd() == 1 && IntervalAbManager
                .getInstance(getContext()).shouldShowAd();
        watchAdTip = preReceiveBean.getRewardWatchAdTip();
        closeType = 1;

        String adId = preReceiveBean.getAdId();

        // An empty ad id or "0" keeps the default gameRedpack placement.
        if (!TextUtils.isEmpty(adId) && !TextUtils.equals("0", adId)) {
            adPlacement = adId;
        }

        super.show();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // INVISIBLE keeps the tip's space when no video is needed. The server's tip text replaces
        // the layout's only when it is non-empty.
        watchAdTipView.setVisibility(watchAdEnabled ? View.VISIBLE : View.INVISIBLE);
        if (!TextUtils.isEmpty(watchAdTip)) {
            watchAdTipView.setText(watchAdTip);
        }

        //红包展示
        Map<String, Object> openRed = new HashMap<>();
        openRed.put("red_packet_kinds", "普通红包");
        openRed.put("red_packet_event", "红包展示");
        openRed.put("red_packet_video", watchAdEnabled);
        StatisticsTracker.getInstance(getContext()).trackEvent("red_packet", openRed);

        //不同红包更换标记
        if (dialogCode.equals(ApiCodes.TokenCodes.comboRedpack)) {
            packetKind = "连消红包";
        } else if (dialogCode.equals(ApiCodes.TokenCodes.redpack128)) {
            packetKind = "128红包";
        }

        Map<String, Object> params = new HashMap<>();
        params.put("red_packet_kinds", packetKind);
        params.put("red_packet_video", watchAdEnabled);
        // The show event is reported only after the remaining-balance request ends: with the
        // balance on success, without it on failure.
        RedpackApi.getInstance(getContext()).fetchRemain(new ResponseCallback<ReceiveResponse>() {
            @Override
            public void onSuccess(ReceiveResponse data) {
                onRemainLoaded(data);
            }

            @Override
            public void onFail(String message) {
                // 获取失败也上报展示
                EventReporter.getInstance(getContext()).reportEvent("red_packet_show", params);
            }

            public void onRemainLoaded(ReceiveResponse data) {
                params.put("red_packet_remainder_money", data.getRemain());
                EventReporter.getInstance(getContext()).reportEvent("red_packet_show", params);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the countdown from ticking on after the dialog is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        //关闭红包
        if (dismissListener != null) {
            dismissListener.dismiss(dismissCode);
            // Cleared after its call, so repeated dismiss calls report the code only once.
            dismissListener = null;
        }
    }

    /**
     * 弹窗消失回调
     */
    public interface DismissListener {
        void dismiss(int code);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        // rewardInProgress blocks repeat taps until the ad loads, the ad or token request fails,
        // or a receive finishes.
        if (viewId == com.obraren.gamesupport.R.id.lottie_view && !rewardInProgress) {
            rewardInProgress = true;
            videoPlayed = true;
            if (watchAdEnabled) {
                startVideoReward();
            } else {
                // Without a video the tap earns the reward, so a token that arrives later is received.
                rewardGranted = true;
                claimReward();
            }

            //点击打开红包
            Map<String, Object> openRed = new HashMap<>();
            openRed.put("red_packet_kinds", "普通红包");
            openRed.put("red_packet_event", "点击打开红包");
            openRed.put("red_packet_video", watchAdEnabled);
            StatisticsTracker.getInstance(getContext()).trackEvent("red_packet", openRed);

        } else if (viewId == com.obraren.gamesupport.R.id.close_btn) {
            // Dismissing first sends the listener dismissCode as it stands: -1 unless a receive
            // already succeeded.
            dismiss();
            //点击关闭红包
            Map<String, Object> openRed = new HashMap<>();
            openRed.put("red_packet_kinds", "普通红包");
            openRed.put("red_packet_event", "点击关闭红包");
            openRed.put("red_packet_video", watchAdEnabled);
            StatisticsTracker.getInstance(getContext()).trackEvent("red_packet", openRed);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * 开始看视频
     */
    private void startVideoReward() {
        //广告展示次数参数
        adShowCount = 0;
        // The counters and rewardGranted restart for each video. That way "twice" marks a repeated
        // callback within this one video, and a reward from an earlier video does not carry over.
        stimulateCount = 0;
        rewardCount = 0;
        videoFinishCount = 0;
        rewardGranted = false;

        AdWorker adWorker = new AdWorker(activity, adPlacement);
        adWorker.setAdListener(new RewardAdListener() {
            @Override
            public void onAdShowed() {
                super.onAdShowed();
                Map<String, Object> params = new HashMap<>();
                params.put("video_state", "视频展示");
                params.put("packet_kinds", packetKind);
                params.put("is_check_csj", checkCsj);
                adShowCount++;
                // "twice" turns true from the second show onward within this video.
                params.put("twice", adShowCount > 1);

                RewardAdInfo info = adWorker.getAdInfo();
                params.put("ad_type", info.getAdType());
                params.put("ad_placement", adPlacement);
                params.put("ad_source", info.getSource().getSourceType());
                StatisticsTracker.getInstance(getContext()).trackEvent("video_reward_verify", params);

                IntervalAbManager.getInstance(getContext()).markAdShown();
            }

            @Override
            public void onAdLoaded() {
                if (isActivityFinishing()) {
                    return;
                }
                adWorker.show();
                // 允许重复请求广告
                rewardInProgress = false;
            }

            @Override
            public void onAdFailed(String message) {
                rewardInProgress = false;
                ToastUtils2.makeText(getContext(), "奖励还未准备好，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardFinish() {
                // 记录已获得奖励
                rewardGranted = true;

                RewardAdInfo info = adWorker.getAdInfo();
                // Claims here unless the check is on and this is a CSJ ad of type 2; that case
                // waits for onStimulateSuccess. For example, checkCsj true with source CSJ and
                // type 2 skips the claim, while checkCsj false claims for any ad.
                if (!checkCsj || !TextUtils.equals(info.getSource().getSourceType(), "CSJ") || info.getAdType() != 2) {
                    claimReward();
                    //激励发放确认参数
                    Map<String, Object> params = new HashMap<>();
                    params.put("video_state", "发放奖励");
                    params.put("packet_kinds", packetKind);
                    params.put("is_check_csj", checkCsj);
                    rewardCount++;
                    params.put("twice", rewardCount > 1);

                    params.put("ad_type", info.getAdType());
                    params.put("ad_placement", adPlacement);
                    params.put("ad_source", info.getSource().getSourceType());
                    StatisticsTracker.getInstance(getContext()).trackEvent("video_reward_verify", params);
                }
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
                Map<String, Object> params = new HashMap<>();
                params.put("video_state", "视频播放完成");
                params.put("packet_kinds", packetKind);
                params.put("is_check_csj", checkCsj);
                videoFinishCount++;
                params.put("twice", videoFinishCount > 1);

                RewardAdInfo info = adWorker.getAdInfo();
                params.put("ad_type", info.getAdType());
                params.put("ad_placement", adPlacement);
                params.put("ad_source", info.getSource().getSourceType());
                StatisticsTracker.getInstance(getContext()).trackEvent("video_reward_verify", params);
            }

            @Override
            public void onStimulateSuccess() {
                rewardGranted = true;
                // With the check on, this callback claims for any ad source. A second claim on a
                // token already sent is turned away in receiveReward by usedTokens. With the check
                // off, this callback only sets the flag and reports.
                if (checkCsj) {
                    claimReward();
                }
                //穿山甲上报成功回调
                Map<String, Object> params = new HashMap<>();
                params.put("video_state", "穿山甲回调成功");
                params.put("packet_kinds", packetKind);
                params.put("is_check_csj", checkCsj);

                RewardAdInfo info = adWorker.getAdInfo();
                params.put("ad_source", info.getSource().getSourceType());
                params.put("ad_type", info.getAdType());
                params.put("ad_placement", adPlacement);

                stimulateCount++;
                params.put("twice", stimulateCount > 1);
                StatisticsTracker.getInstance(getContext()).trackEvent("video_reward_verify", params);
            }

        });
        // Only starts the load; everything after it happens in the listener above.
        adWorker.load();
    }

    /**
     * 领取通用奖励
     */
    private void claimReward() {
        // With no token, one is fetched first. onPreReceiveLoaded then receives it if rewardGranted
        // is set, which a video's reward or a no-video tap sets.
        if (!TextUtils.isEmpty(token)) {
            receiveReward(token);
        } else {
            fetchPreReceive();
        }
    }

    /**
     * 预读取token
     */
    private void fetchPreReceive() {
        RedpackApi.getInstance(getContext()).fetchPreReceive(dialogCode, new ResponseCallback<PreReceiveBean>() {
            @Override
            public void onSuccess(PreReceiveBean data) {
                onPreReceiveLoaded(data);
            }

            @Override
            public void onFail(String message) {
                // Clearing the flag and token lets the next tap start again with a fresh fetch.
                rewardInProgress = false;
                token = "";
                ToastUtils2.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }

            public void onPreReceiveLoaded(PreReceiveBean data) {
                // Once the activity is finishing, nothing is stored and no receive starts.
                if (isActivityFinishing()) {
                    return;
                }

                // 设置是否需要检测穿山甲
                checkCsj = data.isCheckCsj();

                // 设置token
                token = data.getToken();
                // A reward earned while the token was being fetched is received now. Otherwise the
                // token waits for the next claim.
                if (rewardGranted) {
                    receiveReward(token);
                }
            }
        });
    }

    /**
     * 领取奖励，展示结果弹窗
     *
     * @param token
     */
    private synchronized void receiveReward(String token) {
        // The reward is spent on this receive, so a token that arrives later is not received too.
        rewardGranted = false;
        // The token is checked and recorded before the request goes out. A repeat call for a token
        // already sent, whether still in flight or already failed, is only reported and never sent
        // again.
        if (usedTokens.containsKey(token)) {
            Map<String, Object> params = new HashMap<>();
            // The report carries the token itself as the state, or the duplicate label when the
            // token is empty.
            params.put("video_state", TextUtils.isEmpty(token) ? "token重复" : token);
            params.put("packet_kinds", packetKind);
            params.put("is_check_csj", checkCsj);
            params.put("ad_placement", adPlacement);
            StatisticsTracker.getInstance(getContext()).trackEvent("video_reward_verify", params);
            return;
        }
        usedTokens.put(token, 1);

        RedpackApi.getInstance(getContext()).receiveReward(token, new ResponseCallback<ReceiveResponse>() {
            @Override
            public void onSuccess(ReceiveResponse data) {
                onReceived(data);
            }

            @Override
            public void onFail(String message) {
                rewardInProgress = false;
                // Clearing the token makes the next claim fetch a new one, because this one stays
                // in usedTokens.
                MoneyRewardDialog2.this.token = "";
                ToastUtils2.makeText(getContext(), message, Toast.LENGTH_SHORT).show();

                //领取失败参数
                Map<String, Object> params = new HashMap<>();
                params.put("video_state", message);
                params.put("packet_kinds", packetKind);
                params.put("is_check_csj", checkCsj);
                params.put("ad_placement", adPlacement);
                StatisticsTracker.getInstance(getContext()).trackEvent("video_reward_verify", params);
            }

            public void onReceived(ReceiveResponse data) {
                rewardInProgress = false;
                MoneyRewardDialog2.this.token = "";

                // Set before the finishing check, so the code is kept even when no result dialog
                // can be shown.
                dismissCode = 1;
                // 实验组
                if (abGroup) {
                    dismissCode = 2;
                }

                if (isActivityFinishing()) {
                    return;
                }

                // Copies this dialog's business code into the response before it goes to the
                // result dialog.
                data.setCode(dialogCode);

                MoneyRewardResultDialog2 dialog = new MoneyRewardResultDialog2(activity);
                // This dialog is dismissed only when the result dialog closes, which is what fires
                // the DismissListener with dismissCode.
                dialog.setOnDismissListener(di -> onResultDismissed(di));
                dialog.showResult(data);
                //隐藏当前弹窗内容
                getRootLayout().setVisibility(View.GONE);
            }

            /**
             * 结果弹窗关闭
             */
            private void onResultDismissed(DialogInterface di) {
                // 关闭本弹窗
                dismiss();
            }
        });
    }


}
