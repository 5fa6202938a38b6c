/*
 * Shows a full-screen level-up reward dialog that animates the granted coins, offers a reward
 * video to double them, shows a feed ad and reveals continue and close controls after a countdown.
 * showReward stores the reward bean and shows the dialog; onCreate then binds the views, starts
 * the three ad loads and two remote config queries, and registers on the EventBus. Watching the
 * double video to the end calls RewardApi and shows a waiting alert, which handleEvent clears when
 * a RewardDoubleEvent arrives. Closing may first play a continue ad, gated by a dismissal counter
 * kept in a PreferenceStore that dismiss increments; dismiss also releases the timer, ads, alert
 * and bus registration.
 */
package com.obraren.gamesupport.levelup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.obraren.gamesupport.api.EventReporter;
import com.obraren.gamesupport.api.CountdownConfigApi;
import com.obraren.gamesupport.api.IntervalAbManager;
import com.obraren.gamesupport.api.RewardApi;
import com.obraren.gamesupport.api.UserPropertyApi;
import com.obraren.gamesupport.data.CommonRewardReceiveBean;
import com.obraren.gamesupport.data.CountdownConfigBean;
import com.obraren.gamesupport.general.reward.RewardDoubleEvent;
import com.obraren.gamesupport.view.ticker.TickerView;
import com.obraren.gamesupport.constant.ApiCodes;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.ad.listener.RewardAdListener;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;
import com.obraren.sceneadsdk.coin.manager.UserCoinManager;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.net.ResponseCallback;
import com.obraren.sceneadsdk.util.DialogUtils;
import com.obraren.sceneadsdk.util.PreferenceStore;
import com.obraren.sceneadsdk.util.statusbar.StatusBarUtils;
import com.obraren.sceneadsdk.util.toast.ToastUtils2;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;
import com.obraren.sceneadsdk.view.BaseDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LevelUpDialog extends BaseDialog implements View.OnClickListener {

    private static final String LOG_TAG = "LevelupDialog";
    /**
     * Preference file holding the continue-ad interval and the running count of dismissals; it
     * persists across dialog instances.
     */
    private static final String CLOSE_AD_SHOW_CONFIG = "close_ad_show_config";
    private static final String INTERVAL_KEY = "interval";
    private static final String CURRENT_KEY = "current";

    protected AlertDialog alertDialog;

    /**
     * Set by dismiss; the feed ad's load callback and showAlert check it through isDismissed so
     * nothing is shown into a closed dialog.
     */
    private boolean dismissed;
    /**
     * Snapshot of IntervalAbManager.shouldShowAd taken once in onCreate; it gates the double and
     * continue ad loads and decides whether showContinueButton hides the continue button.
     */
    private boolean adsAvailable;
    private boolean doubleAdLoaded;
    private boolean continueAdLoaded;

    private TextView doubleButton;
    private TextView continueButton;
    private ImageView closeButton;
    private LottieAnimationView goldLightView;
    private RelativeLayout contentLayout;

    private TickerView tickerView;
    private TextView levelText;
    private TextView userCoinText;
    private TextView unusedTextView;
    private ViewGroup adContainer;

    private AdWorker doubleAd;
    private AdWorker flowAd;
    private AdWorker continueAd;

    private CommonRewardReceiveBean rewardBean;

    private Context context;
    /**
     * Seconds left before the continue and close controls appear; the timer thread counts it down
     * and loadCountdownConfig may rebase it, so the 3 here is both the default and the baseline
     * used there.
     */
    private int countdownSeconds = 3;
    private Timer countdownTimer;
    /**
     * Bound to the thread that builds the dialog, and used to bring countdown ticks from the Timer
     * thread back to that thread.
     */
    private Handler handler = new Handler();

    /**
     * True once the double video has paid out; after that, closing skips the continue ad.
     */
    private boolean rewarded;
    /**
     * Whether closing should play the continue ad; set from the stored interval and counter and
     * possibly overridden by the remote config.
     */
    private boolean continueEnabled;


    @Override
    protected Dialog getDialog() {
        return createAlertDialog();
    }

    /**
     * Not cancelable; show it through showReward, because onCreate dismisses at once when no
     * reward bean has been set.
     */
    public LevelUpDialog(Context context) {
        super(context, R.style.TranslucentDialog, com.obraren.gamesupport.R.layout.gamesupport_level_up_dialog);
        setCancelable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs on the first show. The bus is registered before the null bean check so that the
        // early dismiss, which unregisters, has a registration to remove.
        super.onCreate(savedInstanceState);
        setFullScreen();
        StatusBarUtils.setTransparent(getWindow());
        doubleAdLoaded = false;
        continueAdLoaded = false;
        context = getContext();

        contentLayout = findViewById(com.obraren.gamesupport.R.id.sceneadsdk_generalWinningDialogContent);
        tickerView = findViewById(com.obraren.gamesupport.R.id.sceneAdSdk_ticker_view);
        goldLightView = findViewById(com.obraren.gamesupport.R.id.iv_gold_light);
        doubleButton = findViewById(com.obraren.gamesupport.R.id.tv_double);
        continueButton = findViewById(com.obraren.gamesupport.R.id.tv_continue);
        levelText = findViewById(com.obraren.gamesupport.R.id.tv_level);
        Typeface typeface = ResourcesCompat.getFont(getContext(), com.obraren.gamesupport.R.font.styuanti_sc_bold_03_ball);
        tickerView.setTypeface(typeface);
        closeButton = findViewById(com.obraren.gamesupport.R.id.iv_close);
        countdownTimer = new Timer();

        doubleButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        adContainer = findViewById(com.obraren.gamesupport.R.id.xmSceneAdContainer);

        EventBus.getDefault().register(this);


        if (rewardBean == null) {
            dismiss();
            return;
        }

        // Must be read before the ad loads below, since the double and continue loads both check
        // adsAvailable.
        adsAvailable = IntervalAbManager.getInstance(getContext()).shouldShowAd();
        bindRewardViews();
        loadDoubleAd();
        loadFlowAd();
        loadContinueAd();
        userCoinText = findViewById(com.obraren.gamesupport.R.id.user_coin_coin_info_num);
        refreshUserCoin();
        loadCountdownConfig();
        loadCloseAdConfig();
        startLightAnimation();

        // Reports the level reached and the base coin amount as a levelup event; a JSON failure
        // only prints the stack trace.
        JSONObject object = new JSONObject();

        try {
            object.put("crossed_level", UserPropertyApi.getInstance(getContext()).getVirusProperty());
            object.put("get_coins", rewardBean.getCoin());
            EventReporter.getInstance(getContext()).reportEvent("levelup", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void startLightAnimation() {
        goldLightView.setImageAssetsFolder("level_up/images");
        goldLightView.setAnimation("level_up/data.json");
        goldLightView.playAnimation();
    }

    /**
     * Decides continueEnabled from the stored interval and dismissal count. Interval 0 enables it,
     * 9999 disables it, and otherwise it is enabled only when the count is a multiple of the
     * interval: with interval 3, counts 0, 3 and 6 enable it while 4 leaves it at its false
     * default.
     */
    private void loadCloseAdConfig() {
        PreferenceStore closeAdConfig = new PreferenceStore(getContext(), CLOSE_AD_SHOW_CONFIG);
        int interval = closeAdConfig.getInt(INTERVAL_KEY);
        int current = closeAdConfig.getInt(CURRENT_KEY);

        if (interval == 0) {
            continueEnabled = true;
        } else if (interval == 9999) {
            continueEnabled = false;
        } else {
            if (current % interval == 0) {
                continueEnabled = true;
            }
        }

        final int oldInterval = interval;

        // The server interval is stored; if it differs from the one used above, the counter resets
        // to 0 and continueEnabled is forced true, so the next dismissals count from 0 again. A
        // parse failure or failed request leaves the earlier decision as it was.
        CountdownConfigApi.getInstance(getContext()).queryBaseConfig(ApiCodes.BaseConfigCodes.levelUpContinueAdInterval, new ResponseCallback<CountdownConfigBean>() {
            @Override
            public void onSuccess(CountdownConfigBean data) {
                handleConfig(data);
            }

            private void handleConfig(CountdownConfigBean countdownConfigBean) {
                try {
                    int newInterval = Integer.valueOf(countdownConfigBean.getConfigValue());
                    closeAdConfig.putInt(INTERVAL_KEY, newInterval);

                    if (newInterval == 9999) {
                        continueEnabled = false;
                    } else if (newInterval != oldInterval) {
                        //参数改变，把continueEnabled设置为true，计数器reset
                        continueEnabled = true;
                        closeAdConfig.putInt(CURRENT_KEY, 0);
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
     * Rebases the countdown on the server timeout while keeping the ticks already elapsed: 3 -
     * countdownSeconds is the seconds already counted, so a timeout of 5 arriving after one tick
     * (countdownSeconds 2) gives 5 - 1 = 4. A result below 1 shows the controls at once, as a
     * timeout of 1 after one tick does.
     */
    private void loadCountdownConfig() {
        CountdownConfigApi.getInstance(getContext()).queryBaseConfig(ApiCodes.BaseConfigCodes.levelUpCountdown, new ResponseCallback<CountdownConfigBean>() {
            @Override
            public void onSuccess(CountdownConfigBean data) {
                handleConfig(data);
            }

            private void handleConfig(CountdownConfigBean countdownConfigBean) {
                try {
                    int timeout = Integer.valueOf(countdownConfigBean.getConfigValue());
                    countdownSeconds = timeout - (3 - countdownSeconds);
                    if (countdownSeconds < 1) {
                        countdownSeconds = 0;
                        showContinueButton();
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


    private void setFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Entry point: stores the bean that onCreate and the rest of the class read, then shows the
     * dialog. A null bean is ignored and nothing is shown.
     */
    public void showReward(CommonRewardReceiveBean bean) {
        if (bean == null) {
            return;
        }
        this.rewardBean = bean;
        super.show();
    }

    /**
     * 刷新用户金币
     */
    private void refreshUserCoin() {
        // The coin text is set only when the view, the user info and its coin object all exist; it
        // shows the coin count, then ≈ and the balance with 元 in yellow. Failures leave the text
        // unchanged.
        UserCoinManager.getInstance(getContext()).getUserInfo(new ResponseCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                handleUserInfo(data);
            }

            private void handleUserInfo(UserInfoBean userInfo) {
                if (userCoinText != null && userInfo != null && userInfo.getUserCoin() != null) {
                    Spanned info = Html.fromHtml(String.format("%s≈<font color=\"#FFEF00\">%s元</font>", userInfo.getUserCoin().getCoin(), userInfo.getBalance()));
                    userCoinText.setText(info);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * 加载信息流广告
     */
    private void loadFlowAd() {
        // Loads the feed ad into adContainer only when the bean asks for ads and no feed ad exists
        // yet; a load failure, show failure or close hides the container.
        if (rewardBean == null || !rewardBean.isShowAd() || flowAd != null) {
            return;
        }

        AdWorkerParams config = new AdWorkerParams();
        config.setAdContainer(adContainer);
        final RewardAdListener listener = new RewardAdListener() {

            @Override
            public void onAdLoaded() {
                // The load may complete after the dialog is gone, in which case the ad is not
                // shown.
                if (isDismissed()) {
                    return;
                }
                if (flowAd != null) {
                    Log.i(LOG_TAG, "onAdLoaded");
                    flowAd.show();
                }
            }

            @Override
            public void onAdFailed(String msg) {
                Log.i(LOG_TAG, "onAdFailed " + msg);
                setAdContainerVisible(false);
            }

            @Override
            public void onAdClicked() {
                trackClick("点击广告");
                Log.i(LOG_TAG, "onAdClicked");
            }

            @Override
            public void onAdShowed() {
                Log.i(LOG_TAG, "onAdShowed");
            }

            @Override
            public void onAdShowFailed() {
                Log.i(LOG_TAG, "onAdShowFailed");
                setAdContainerVisible(false);
            }

            @Override
            public void onAdClosed() {
                Log.i(LOG_TAG, "onAdClosed");
                setAdContainerVisible(false);
            }

            @Override
            public void onStimulateSuccess() {


            }

            @Override
            public void onVideoFinish() {

            }

        };

        flowAd = new AdWorker(activity, rewardBean.getFlowAdPosition(), config, listener);
        flowAd.load();
    }

    /**
     * 加载激励视频广告（翻倍）
     */
    private void loadDoubleAd() {
        // Any failed gate hides the double button; otherwise it becomes visible only from
        // onAdLoaded, which also sets doubleAdLoaded for onClick.
        if (rewardBean == null || !rewardBean.isShowDoubleBtn() || doubleAd != null || !adsAvailable) {
            showDoubleButton(false);
            return;
        }

        final RewardAdListener listener = new RewardAdListener() {

            @Override
            public void onAdLoaded() {
                if (rewardBean != null) {
                    doubleAdLoaded = true;
                    showDoubleButton(rewardBean.isShowDoubleBtn());
                    Log.i(LOG_TAG, "onAdLoaded");
                }
            }

            @Override
            public void onAdFailed(String msg) {
                Log.i(LOG_TAG, "onAdFailed " + msg);
            }

            @Override
            public void onAdClicked() {
                Log.i(LOG_TAG, "onAdClicked");
            }

            @Override
            public void onAdShowed() {
                Log.i(LOG_TAG, "onAdShowed");
                // Records the impression with the same IntervalAbManager that onCreate asks
                // through shouldShowAd.
                IntervalAbManager.getInstance(getContext()).markAdShown();
            }

            @Override
            public void onAdShowFailed() {
                Log.i(LOG_TAG, "onAdShowFailed");
            }

            @Override
            public void onAdClosed() {

            }

            // After the reward video finishes, the double button is hidden and the alert stays up
            // until a TYPE_SUCCESS or TYPE_FAIL event arrives.
            @Override
            public void onRewardFinish() {
                Log.i(LOG_TAG, "onStimulateSuccess");
                // rewarded stops the continue ad from playing on close, and hiding the button
                // prevents a second doubling.
                rewarded = true;
                showDoubleButton(false);
                showAlert();
                RewardApi.getInstance(context).awardDoubleFloatRedPacket(1);
            }

            @Override
            public void onVideoFinish() {

            }

        };

        doubleAd = new AdWorker(activity, rewardBean.getDoubleAdPosition(), null, listener);
        doubleAd.load();
    }

    /**
     * 继续广告
     */
    private void loadContinueAd() {
        // Loads whenever ads are available, regardless of the bean's flags; onClick plays it only
        // if it loaded and continueEnabled holds.
        if (rewardBean == null || !adsAvailable) {
            return;
        }

        final RewardAdListener listener = new RewardAdListener() {

            @Override
            public void onAdLoaded() {
                continueAdLoaded = true;
            }

            @Override
            public void onAdFailed(String msg) {
                Log.i(LOG_TAG, "onAdFailed " + msg);
            }

            @Override
            public void onAdClicked() {
                Log.i(LOG_TAG, "onAdClicked");
            }

            @Override
            public void onAdShowed() {
                Log.i(LOG_TAG, "onAdShowed");

                IntervalAbManager.getInstance(getContext()).markAdShown();
            }

            @Override
            public void onAdShowFailed() {
                Log.i(LOG_TAG, "onAdShowFailed");
            }

            @Override
            public void onAdClosed() {
                Log.i(LOG_TAG, "onAdClosed");
                // Closing the continue ad is what finally dismisses the dialog after onClick hid
                // its content.
                dismiss();
            }

            @Override
            public void onStimulateSuccess() {


            }

            @Override
            public void onVideoFinish() {

            }

        };

        continueAd = new AdWorker(activity, rewardBean.getContinueAdPosition(), null, listener);
        continueAd.load();
    }

    /**
     * 处理翻倍回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(RewardDoubleEvent event) {
        // Runs on the main thread through EventBus while the dialog is registered, that is between
        // onCreate and dismiss.
        if (event == null) {
            return;
        }

        // TYPE_SUCCESS redraws the ticker with the coin value multiplied by the bean's multiple.
        // TYPE_REQUESTING is ignored.
        switch (event.getWhat()) {
            case RewardDoubleEvent.TYPE_SUCCESS:
                // The ticker uses rewardBean's coin times its multiple, while the reported coins
                // come from the event's own data.
                dismissAlert();
                refreshUserCoin();
                updateCoinTicker(true);
                JSONObject object = new JSONObject();
                try {
                    object.put("crossed_level", UserPropertyApi.getInstance(getContext()).getVirusProperty());
                    // getData() is assumed to be non-null for TYPE_SUCCESS events.
                    object.put("get_coins", event.getData().getCoin());
                    EventReporter.getInstance(getContext()).reportEvent("levelup_double", object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case RewardDoubleEvent.TYPE_FAIL:
                // Failure only closes the alert; the double button stays hidden and rewarded stays
                // true, so closing will not play the continue ad.
                dismissAlert();
                break;
        }

    }

    /**
     * 绑定数据
     */
    private void bindRewardViews() {
        if (rewardBean == null) {
            dismiss();
            return;
        }

        // Mode 1 hides the continue button and starts the countdown that reveals the controls.
        startContinueCountdown(1);
        levelText.setText(String.format("恭喜升级为 Lv.%d", UserPropertyApi.getInstance(getContext()).getVirusProperty()));
        updateCoinTicker(false);
        // The ad container is visible only if the bean asks for the feed ad; feed ad failures hide
        // it again later.
        setAdContainerVisible(rewardBean.isShowAd());
    }

    /**
     * With coin 150 and multiple 2, doubled gives "300"; the ticker is first set to "000" with the
     * flag false, then to "300", so it moves from zeros of the same width to the value.
     */
    private void updateCoinTicker(boolean doubled) {
        int coin = rewardBean.getCoin();

        String result = coin + "";
        if (doubled) {
            result = coin * rewardBean.getMultiple() + "";
        }

        tickerView.setText(String.format("%0" + result.length() + "d", 0), false);
        tickerView.setText(result);
    }

    private void setAdContainerVisible(final boolean visible) {
        // Posts through the activity's UI thread so ad callbacks on any thread can change the
        // view.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 显示翻倍按钮
     */
    private void showDoubleButton(boolean show) {
        // The 300 ms fade from 0.3 to full alpha is set whether the button is being shown or
        // hidden.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        alphaAnimation.setDuration(300);
        doubleButton.setAnimation(alphaAnimation);
        doubleButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 为1时先隐藏继续按钮，倒计时结束后再显示
     */
    private void startContinueCountdown(int mode) {
        // Any mode other than 1 shows the continue button at once with no countdown.
        if (mode != 1) {
            continueButton.setVisibility(View.VISIBLE);
            return;
        }

        if (mode == 1) {

            continueButton.setVisibility(View.GONE);

            TimerTask task = new TimerTask() {
                public void run() {
                    countdownSeconds--;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (countdownSeconds <= 0) {
                                showContinueButton();
                            }
                        }
                    });
                }
            };

            // First tick after one second, then every second; each tick decrements on the timer
            // thread and posts the check to handler, so with the default 3 the controls appear
            // after about three seconds, and showContinueButton cancels the timer.
            countdownTimer.schedule(task, 1000, 1000);
        }

    }

    private void showContinueButton() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        alphaAnimation.setDuration(300);
        continueButton.setAnimation(alphaAnimation);

        // The continue button stays hidden while a double offer is active and ads are available,
        // leaving the close button, which is always revealed, as the way out; both route to the
        // same branch in onClick.
        continueButton.setVisibility((rewardBean.isShowDoubleBtn() && adsAvailable) ? View.GONE : View.VISIBLE);
        if (!rewardBean.isShowDoubleBtn()) {
            doubleButton.setVisibility(View.GONE);
        }

        countdownTimer.cancel();
        closeButton.setAnimation(alphaAnimation);
        closeButton.setVisibility(View.VISIBLE);
    }


    @Override
    public void dismiss() {
        super.dismiss();

        // The dismissal count drives the interval check in loadCloseAdConfig, so every dismiss
        // advances it, including the early one from onCreate.
        PreferenceStore closeAdConfig = new PreferenceStore(getContext(), CLOSE_AD_SHOW_CONFIG);
        int current = closeAdConfig.getInt(CURRENT_KEY);

        closeAdConfig.putInt(CURRENT_KEY, current + 1);

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        if (doubleAd != null) {
            doubleAd.destroy();
        }

        if (flowAd != null) {
            flowAd.destroy();
        }

        if (continueAd != null) {
            continueAd.destroy();
        }

        dismissed = true;

        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Continue and close share one path: with no double reward yet, a loaded continue ad and
        // continueEnabled, the ad plays and the content is hidden, leaving dismissal to the ad's
        // onAdClosed; otherwise the dialog closes now.
        if (v.getId() == com.obraren.gamesupport.R.id.tv_continue || v.getId() == com.obraren.gamesupport.R.id.iv_close) {
            if (!rewarded && continueAdLoaded && continueEnabled) {
                continueAd.show();
                contentLayout.setVisibility(View.INVISIBLE);
            } else {
                dismiss();
            }

            trackClick("点X关闭");
        } else if (v.getId() == com.obraren.gamesupport.R.id.tv_double) {
            trackClick("点击翻倍");
            StatisticsTracker.getInstance(getContext())
                    .trackEvent("通用奖励弹窗",
                            "奖励弹窗-金币翻倍",
                            "");
            // doubleAdLoaded is set only by the double ad's onAdLoaded; without it a toast says no
            // double ad is available.
            if (doubleAdLoaded && doubleAd != null) {
                //先加载，再翻倍
                doubleAd.show();
            } else {
                ToastUtils2.show(getContext(), "暂无可翻倍广告展示");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so that, with cancel off, the dialog leaves only through its buttons or
        // the continue ad's close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void showAlert() {
        // Builds the waiting alert on first use and shows it once; nothing happens after dismiss,
        // which also drops the alert.
        if (isDismissed()) {
            return;
        }
        if (alertDialog == null) {
            alertDialog = createAlertDialog();
        }
        if (!isAlertShowing()) {
            alertDialog.show();
        }
    }

    private void dismissAlert() {
        if (isAlertShowing()) {
            alertDialog.dismiss();
        }
    }


    protected boolean isAlertShowing() {
        return alertDialog != null && alertDialog.isShowing();
    }

    private void trackClick(String targetName) {

    }

    public boolean isDismissed() {
        return dismissed;
    }

    protected AlertDialog createAlertDialog() {
        // Both getDialog and showAlert get their alert from here, so a subclass can replace it.
        return DialogUtils.createDialog(getContext());
    }
}
