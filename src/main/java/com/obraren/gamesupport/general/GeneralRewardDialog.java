/*
 * Shows a full-screen reward popup for a CommonRewardReceiveBean, which showReward or
 * showRewardJson must set before the dialog is shown. onCreate binds the views, registers with
 * EventBus, loads an ad into adContainer and a rewarded "double" ad, and fetches the user's
 * balance and a remote countdown length. The close button stays hidden until a Timer countdown
 * (default 3 seconds, adjusted by the remote config) reaches zero. Tapping the double button plays
 * the rewarded ad; finishing it asks RewardApi to double the reward, and the result comes back as
 * a RewardDoubleEvent that redraws the amount. dismiss releases the timer, both ads, the loading
 * dialog and the EventBus registration.
 */
package com.obraren.gamesupport.general;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.gamesupport.api.CountdownConfigApi;
import com.obraren.gamesupport.api.EventReporter;
import com.obraren.gamesupport.api.RewardApi;
import com.obraren.gamesupport.api.UserPropertyApi;
import com.obraren.gamesupport.dialog.CloseAdDialog;
import com.obraren.gamesupport.data.CommonRewardReceiveBean;
import com.obraren.gamesupport.data.CountdownConfigBean;
import com.obraren.gamesupport.general.reward.RewardDoubleEvent;
import com.obraren.gamesupport.signInDialog.event.CloseAdEvent;
import com.obraren.gamesupport.view.ticker.TickerView;
import com.obraren.gamesupport.constant.AdSceneNames;
import com.obraren.gamesupport.constant.ApiCodes;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.ad.listener.RewardAdListener;
import com.obraren.sceneadsdk.coin.controller.UserCoinController;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.AppVersion;
import com.obraren.sceneadsdk.net.ResponseCallback;
import com.obraren.sceneadsdk.thread.ThreadUtils;
import com.obraren.sceneadsdk.util.LoadingDialogHelper;
import com.obraren.sceneadsdk.util.ViewUtils;
import com.obraren.sceneadsdk.util.statusbar.StatusBarUtils;
import com.obraren.sceneadsdk.util.toast.ToastUtils2;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneralRewardDialog extends CloseAdDialog implements View.OnClickListener {
    private static final String TAG = "GeneralRewardDialog";
    /**
     * Reward being displayed; showReward or showRewardJson must set it before show(), or onCreate
     * dismisses at once.
     */
    private CommonRewardReceiveBean rewardBean;
    private ViewGroup adContainer;
    private TextView coinText;
    private TextView unitText;
    private TextView titleText;
    private TextView moreButton;
    /**
     * Reset to false in onCreate; while true, the close button only hides contentLayout and keeps
     * the dialog open.
     */
    private boolean closeHidesContent;
    private RelativeLayout contentLayout;
    private ImageView goldLight;
    private RelativeLayout doubleLayout;
    private TextView doubleButton;
    protected AlertDialog loadingDialog;
    private TextView userCoinText;
    private TextView multipleText;
    private TickerView tickerView;
    private ImageView closeButton;
    /**
     * Seconds left before the close button appears. The timer thread decrements it, and
     * loadCountdownConfig may rebase it from the server value.
     */
    private int countdownSeconds = 3;
    private Timer countdownTimer;
    private AdWorker rewardAd;
    private AdWorker doubleAd;
    /**
     * Set only by the double ad's onAdLoaded; onClick shows the double ad only after this becomes
     * true.
     */
    private boolean doubleAdLoaded;
    /**
     * Created on the constructing thread's Looper, so the countdown check posted from the Timer
     * thread runs there, not on the timer thread.
     */
    private Handler handler = new Handler();
    private Context hostContext;
    /**
     * Set in dismiss and read through isDismissed.
     */
    private boolean dismissed;

    /**
     * Gives the superclass the same loading dialog that showLoadingDialog builds.
     */
    @Override
    protected Dialog createLoadingDialog() {
        return createAlertDialog();
    }

    public GeneralRewardDialog(Context context) {
        super(context, R.style.TranslucentDialog, com.obraren.gamesupport.R.layout.gamesupport_general_reward_dialog);
        // Not cancelable by touching outside; onKeyDown also consumes Back, so only the buttons or
        // a CloseAdEvent can close the dialog.
        setCancelable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenWindow();
        StatusBarUtils.setTranslucent(getWindow());
        // Flags are reset on each creation, so a reused instance starts with no double ad loaded
        // and with close dismissing the dialog.
        doubleAdLoaded = false;
        closeHidesContent = false;
        hostContext = getContext();
        contentLayout = findViewById(com.obraren.gamesupport.R.id.sceneadsdk_generalWinningDialogContent);
        tickerView = findViewById(com.obraren.gamesupport.R.id.sceneAdSdk_ticker_view);
        titleText = findViewById(com.obraren.gamesupport.R.id.tv_reward_title);
        unitText = findViewById(com.obraren.gamesupport.R.id.tv_reward_unit);
        coinText = findViewById(com.obraren.gamesupport.R.id.tv_reward_coin);
        goldLight = findViewById(com.obraren.gamesupport.R.id.iv_gold_light);
        doubleLayout = findViewById(com.obraren.gamesupport.R.id.rlDouble);
        closeButton = findViewById(com.obraren.gamesupport.R.id.sceneAdSdk_close);
        closeButton.setOnClickListener(this);
        countdownTimer = new Timer();
        doubleButton = findViewById(com.obraren.gamesupport.R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);
        multipleText = findViewById(com.obraren.gamesupport.R.id.sceneAdSd_num_anim);
        moreButton = findViewById(com.obraren.gamesupport.R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);
        adContainer = findViewById(com.obraren.gamesupport.R.id.xmSceneAdContainer);
        // Registers before the null check; the early dismiss below unregisters again, so
        // registration stays balanced.
        EventBus.getDefault().register(this);
        if (rewardBean == null) {
            dismiss();
            return;
        }
        // bindRewardData starts the countdown before the remote config arrives; applyConfig later
        // subtracts the seconds already elapsed.
        bindRewardData();
        loadDoubleAd();
        loadRewardAd();
        // Looked up only after the ad loads start; showUserCoin checks it for null in case its
        // callback arrives first.
        userCoinText = findViewById(com.obraren.gamesupport.R.id.user_coin_coin_info_num);
        loadUserCoin();
        loadCountdownConfig();
        // Spins the glow image around its own centre, one turn per 3000 ms, forever, with a linear
        // interpolator so the speed stays constant.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360
                , Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        goldLight.startAnimation(rotateAnimation);
        // A doubleFrom of 1 reports a "levelup" event carrying the user's level property and the
        // coins granted.
        if (rewardBean.getDoubleFrom() == 1) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("crossed_level", UserPropertyApi.getInstance(getContext()).getVirusProperty());
                jsonObject.put("get_coins", rewardBean.getCoin());
                EventReporter.getInstance(getContext()).reportEvent("levelup", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void loadCountdownConfig() {
        // onFail is empty, so on a failed request the default 3-second countdown stands.
        CountdownConfigApi.getInstance(getContext()).queryBaseConfig(ApiCodes.BaseConfigCodes.generalRewardCountdown, new ResponseCallback<CountdownConfigBean>() {
            @Override
            public void onSuccess(CountdownConfigBean data) {
                applyConfig(data);
            }

            public void applyConfig(CountdownConfigBean configBean) {
                try {
                    // A non-numeric config value throws NumberFormatException here; the catch
                    // below leaves countdownSeconds unchanged.
                    int countSec = Integer.valueOf(configBean.getConfigValue());
                    // subtract the seconds already counted down from the default of 3
                    countdownSeconds = countSec - (3 - countdownSeconds);
                    // Example: config "5" after one tick (countdownSeconds 2) gives 5 - 1 = 4.
                    // Config "1" after two ticks gives 1 - 2 = -1, which is clamped to 0 and shows
                    // the close button now.
                    if (countdownSeconds < 1) {
                        countdownSeconds = 0;
                        stopCountdown();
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

    /**
     * Stretches the window to match the parent in both directions; combined with the translucent
     * status bar, the content covers the whole screen.
     */
    private void setFullScreenWindow() {
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
    }

    /**
     * Returns without showing for null or empty JSON, or if fastjson parses it to null. Otherwise
     * it tags the dialog with the general-reward code and shows it, which runs onCreate on first
     * show.
     */
    public void showRewardJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        rewardBean = JSON.parseObject(json, CommonRewardReceiveBean.class);
        if (rewardBean == null) {
            return;
        }
        dialogCode = ApiCodes.TokenCodes.generalReward;
        super.show();
    }

    /**
     * Same as showRewardJson but takes an already built bean; a null bean leaves the dialog
     * hidden.
     */
    public void showReward(CommonRewardReceiveBean rewardReceiveBean) {
        if (rewardReceiveBean == null) {
            return;
        }
        this.rewardBean = rewardReceiveBean;
        dialogCode = ApiCodes.TokenCodes.generalReward;
        super.show();
    }

    private void loadUserCoin() {
        UserCoinController.getInstance(getContext()).requestUserInfo(new ResponseCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                showUserCoin(data);
            }

            // Returns silently if the view, the user info or its coin object is missing. Otherwise
            // it renders the coin count, then "≈", then the balance in a yellow font span parsed
            // by Html.fromHtml.
            public void showUserCoin(UserInfoBean userInfo) {
                if (userCoinText == null) {
                    return;
                }
                if (userInfo == null) {
                    return;
                }
                if (userInfo.getUserCoin() == null) {
                    return;
                }
                Spanned format = Html.fromHtml(String.format("%s≈<font color=\"#FFEF00\">%s元</font>", userInfo.getUserCoin().getCoin(), userInfo.getBalance()));
                userCoinText.setText(format);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private void clickMoreButton() {
        ViewUtils.performClick(moreButton);
    }

    /**
     * Kept in a field so dismiss can remove this same Runnable instance from the UI thread queue.
     */
    private Runnable moreRunnable = this::clickMoreButton;

    private void loadRewardAd() {
        // Skips the load when the bean disables the ad, or when a worker already exists, so
        // repeated calls never create a second AdWorker.
        if (rewardBean == null || !rewardBean.isShowAd() || rewardAd != null) {
            return;
        }
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(adContainer);
        // Uses the bean's flow ad position and renders into adContainer as the banner container.
        rewardAd = new AdWorker(activity, rewardBean.getFlowAdPosition(), adWorkerParams, new RewardAdListener() {
            @Override
            public void onAdLoaded() {
                // Ignores a load that completes after dismiss, since the worker has been destroyed
                // by then.
                if (isDismissed()) return;
                if (rewardAd != null) {
                    Log.i(TAG, "onAdLoaded");
                    rewardAd.show();
                }
            }

            @Override
            public void onAdFailed(String msg) {
                Log.i(TAG, "onAdFailed " + msg);
                // On load failure, show failure or close, the container is collapsed so no empty
                // space remains.
                setAdContainerVisible(false);
            }

            @Override
            public void onAdClicked() {
                trackAdClick("点击广告");
                Log.i(TAG, "onAdClicked");
            }

            @Override
            public void onAdShowed() {
                Log.i(TAG, "onAdShowed");
            }

            @Override
            public void onAdShowFailed() {
                Log.i(TAG, "onAdShowFailed");
                setAdContainerVisible(false);
            }

            @Override
            public void onStimulateSuccess() {

            }

            @Override
            public void onVideoFinish() {

            }

            @Override
            public void onAdClosed() {
                Log.i(TAG, "onAdClosed");
                setAdContainerVisible(false);
            }
        });
        rewardAd.load();
    }

    private void loadDoubleAd() {
        // Skips the load when the bean has no double button or a worker already exists.
        if (rewardBean == null || !rewardBean.isShowDoubleBtn() || doubleAd != null) {
            return;
        }
        // No AdWorkerParams are passed; the rewarded ad needs no container in this dialog.
        doubleAd = new AdWorker(activity, rewardBean.getDoubleAdPosition(), null, new RewardAdListener() {
            @Override
            public void onAdLoaded() {
                if (rewardBean == null) {
                    return;
                }
                doubleAdLoaded = true;
                // The double button and multiplier tag appear only once the ad is ready to play.
                showDoubleButton(rewardBean.isShowDoubleBtn());
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailed(String msg) {
                Log.i(TAG, "onAdFailed " + msg);
            }

            @Override
            public void onAdClicked() {
                Log.i(TAG, "onAdClicked");
            }

            @Override
            public void onAdShowed() {
                Log.i(TAG, "onAdShowed");
            }

            @Override
            public void onAdShowFailed() {
                Log.i(TAG, "onAdShowFailed");
            }

            @Override
            public void onRewardFinish() {
                Log.i(TAG, "onStimulateSuccess");
                showDoubleButton(false);
                showLoadingDialog();
                RewardApi.getInstance(hostContext).awardDoubleFloatRedPacket(rewardBean.getDoubleFrom());
            }

            @Override
            public void onVideoFinish() {

            }

            @Override
            public void onAdClosed() {
            }
        });
        doubleAd.load();
    }

    /**
     * Delivered on the main thread and only while registered, that is between onCreate and
     * dismiss. Both outcomes close the spinner opened in onRewardFinish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(RewardDoubleEvent event) {
        if (event == null) return;
        switch (event.getWhat()) {
            case RewardDoubleEvent.TYPE_SUCCESS:
                dismissLoadingDialog();
                loadUserCoin();
                // Success refetches the balance and redraws the amount multiplied by getMultiple.
                updateRewardText(true);
                if (rewardBean.getDoubleFrom() == 1) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("crossed_level", UserPropertyApi.getInstance(getContext()).getVirusProperty());
                        // The event's coin value is the doubled amount the server reports, not the
                        // local rewardBean value.
                        jsonObject.put("get_coins", event.getData().getCoin());
                        EventReporter.getInstance(getContext()).reportEvent("levelup_double", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case RewardDoubleEvent.TYPE_FAIL:
                dismissLoadingDialog();
                break;
        }
    }

    private void bindRewardData() {
        if (rewardBean == null) {
            dismiss();
            return;
        }
        // Mode 1 hides the close button and starts the timed countdown.
        startCountdown(1);
        setMoreButtonText(rewardBean.getIsShowMoreBtn(), "");
        updateRewardText(false);
        setAdContainerVisible(rewardBean.isShowAd());
        // A coin value of -1 hides the whole ticker row; any other value shows it.
        setTickerVisible(rewardBean.getCoin());
    }

    /**
     * At 200 coins or more it shows the cash amount with the coin count on a second line; below
     * that it shows only the coin count. Example: coin 500, exchangeMoney 0.5, multiple 2, doubled
     * gives "1.00" and 1000. Coin 50, multiple 3, doubled gives "150".
     */
    private void updateRewardText(boolean doubleAward) {
        if (rewardBean.getCoin() >= 200) {
            double money = rewardBean.getExchangeMoney();
            int coin = rewardBean.getCoin();
            if (doubleAward) {
                money *= rewardBean.getMultiple();
                coin *= rewardBean.getMultiple();
            }
            String text = String.format("%.2f", money);
            // First sets a run of zeros as long as the target without animating ("1.00" gives
            // "%04d", which is "0000"), so the next call rolls every character up from zero.
            tickerView.setText(String.format("%0" + (text.length()) + "d", 0), false);
            tickerView.setText(text);
            String coinLine = String.format("(≈≈ %d现金豆)", coin);
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(coinLine);
            // Replaces characters 1 and 2, the two "≈" signs after "(", with the coin icon.
            spanBuilder.setSpan(new com.obraren.gamesupport.view.IconSpan(getContext(), com.obraren.gamesupport.R.drawable.gamesupport_general_reward_dialog_coin_icon), 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            this.coinText.setText(spanBuilder);
        } else {
            // In this branch the unit and title are overwritten and the coin line is hidden; the
            // high branch leaves them as the layout sets them.
            unitText.setText("现金豆");
            titleText.setText("奖励");
            int coin = rewardBean.getCoin();
            String text = coin + "";
            if (doubleAward) {
                text = coin * rewardBean.getMultiple() + "";
            }
            tickerView.setText(String.format("%0" + (text.length()) + "d", 0), false);
            tickerView.setText(text);
            this.coinText.setVisibility(View.GONE);
        }
    }

    private void setTickerVisible(int coin) {
        if (coin == -1) {
            findViewById(com.obraren.gamesupport.R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.GONE);
        } else {
            findViewById(com.obraren.gamesupport.R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts to the UI thread so ad callbacks can call it from any thread; runOnUiThread runs at
     * once when already on the UI thread.
     */
    private void setAdContainerVisible(final boolean isVisible) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void setMoreButtonText(boolean isVisible, String text) {
        if (moreButton == null) return;
        if (isVisible) {
            // A null or empty label falls back to the default text.
            moreButton.setText(text == null || text.isEmpty() ? "继续赚钱" : text);
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the label and the "X" multiplier tag and restarts the tag animation even when hiding;
     * with false both views go GONE.
     */
    private void showDoubleButton(boolean isVisible) {
        doubleLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        doubleButton.setText("奖励翻倍");
        multipleText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        multipleText.setText(String.format("X%s", rewardBean.getMultiple()));
        Animation animation = AnimationUtils.loadAnimation(activity, com.obraren.gamesupport.R.anim.gamesupport_double_btn_tag_anim);
        multipleText.startAnimation(animation);
    }

    /**
     * Any mode other than 1 shows the close button at once. Mode 1 ticks every 1000 ms after a
     * 1000 ms delay, so the default 3 makes the button appear after about three seconds.
     */
    private void startCountdown(int mode) {
        if (mode != 1) {
            closeButton.setVisibility(View.VISIBLE);
            return;
        }
        if (mode == 1) {
            closeButton.setVisibility(View.GONE);
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Decremented on the Timer thread; the zero check is posted through handler so
                    // stopCountdown touches views on the handler's thread.
                    countdownSeconds--;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (countdownSeconds <= 0) {
                                stopCountdown();
                            }
                        }
                    });
                }
            };
            countdownTimer.schedule(timerTask, 1000, 1000);
        }
    }

    /**
     * Fades the close button in from 0.3 to full alpha over 300 ms. Timer.cancel does nothing on a
     * second call, so applyConfig and the tick may both call this method.
     */
    private void stopCountdown() {
        AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(300);
        closeButton.setAnimation(animation);
        closeButton.setVisibility(View.VISIBLE);
        countdownTimer.cancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Records the page finish before releasing resources.
        AppVersion.trackPageAction("NewUserAwardPage", "PageFinish");
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Both ad workers are destroyed; their listeners check isDismissed or stay quiet
        // afterwards.
        if (doubleAd != null) {
            doubleAd.destroy();
        }
        if (rewardAd != null) {
            rewardAd.destroy();
        }
        // Once this flag is set, isDismissed() returns true. That stops later ad loads and
        // loading dialogs from showing.
        dismissed = true;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Drops any pending auto-click of the more button, then stops event delivery.
        ThreadUtils.removeFromUiThread(moreRunnable);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCloseAdEvent(CloseAdEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getWhat()) {
            case 1:
                if (event.getData().getIsShow() == 1) {
                    contentLayout.setVisibility(View.INVISIBLE);
                } else {
                    dismiss();
                }
                break;
            case 2:
                dismiss();
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == com.obraren.gamesupport.R.id.sceneAdSdk_close) {
            if (closeHidesContent) {
                contentLayout.setVisibility(View.INVISIBLE);
            } else {
                dismiss();
            }
        } else if (v.getId() == com.obraren.gamesupport.R.id.sceneAdSd_more_btn) {
            dismiss();
        } else if (v.getId() == com.obraren.gamesupport.R.id.sceneAdSd_double_btn) {
            // Sets videoPlayed on the superclass, then plays the rewarded ad and loads the
            // after-video interaction ad. If the double ad is not ready, a toast is shown instead.
            videoPlayed = true;
            if (doubleAdLoaded && doubleAd != null) {
                doubleAd.show();
                loadAd(AdSceneNames.dialogCloseAfterVideoInteractionAd);
            } else {
                ToastUtils2.show(getContext(), "暂无可翻倍广告展示");
            }
        }
        // Reports the click to Sensors Analytics for every tapped view, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void trackAdClick(String action) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back so the dialog cannot be closed while the countdown hides the close button.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Does nothing after dismiss. Otherwise it creates the dialog lazily once and never calls show
     * on one that is already showing.
     */
    private void showLoadingDialog() {
        if (isDismissed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = createAlertDialog();
        }
        if (!isLoadingShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Safe to call when no loading dialog exists, because isLoadingShowing checks for null first.
     */
    private void dismissLoadingDialog() {
        if (isLoadingShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isDismissed() {
        return dismissed;
    }

    protected android.app.AlertDialog createAlertDialog() {
        return LoadingDialogHelper.create(getContext());
    }

    /**
     * False when the dialog was never created or was cleared by dismiss.
     */
    protected boolean isLoadingShowing() {
        return (loadingDialog != null && loadingDialog.isShowing());
    }
}
