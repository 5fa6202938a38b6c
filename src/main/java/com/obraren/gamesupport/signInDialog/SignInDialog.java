/*
 * Shows a sign-in reward dialog and runs its ad and reward-doubling flows. showWithBean stores the
 * bean, tracks the display and shows the dialog. onCreate then wires the views, registers on
 * EventBus, fills the views from the bean (reward ticker, day points, tip text, a countdown on the
 * more button) and loads four AdWorkers. Doubling runs from the double ad's reward callback to
 * requestSignDouble, and handleEvent later reacts to a SignDoubleEvent. Closing goes through
 * requestAdShow(3) or a direct dismiss, and showCloseAdEvent decides whether a close ad plays
 * first. dismiss tears down ads, timer, EventBus and the loading dialog, and may open
 * SignTipsDialog.
 */
package com.obraren.gamesupport.signInDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.gamesupport.R;
import com.obraren.gamesupport.signInDialog.api.SignInRepository;
import com.obraren.gamesupport.signInDialog.data.SignInAbBean;
import com.obraren.gamesupport.signInDialog.data.SignInDialogBean;
import com.obraren.gamesupport.signInDialog.event.CloseAdEvent;
import com.obraren.gamesupport.signInDialog.event.SignDoubleEvent;
import com.obraren.gamesupport.view.ticker.TickerView;
import com.obraren.sceneadsdk.ad.listener.RewardAdListener;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.net.ResponseCallback;
import com.obraren.sceneadsdk.utils.toast.ToastUtils;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;
import com.obraren.sceneadsdk.view.BaseDialog;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到弹窗
 *
 */
public class SignInDialog extends BaseDialog implements View.OnClickListener {
    private static final String LOG_TAG = "SignInDialog";

    private static final String BANNER_AD_POSITION = "332";
    private static final String CLOSE_AD_POSITION = "416";
    private static final String VIDEO_AD_POSITION = "107";
    public static final String DOUBLE_AD_POSITION = "333";

    public static final String CONFIG_KEY = "config";
    public static final String CONFIG_JSON_OBJECT_KEY = "configJsonObject";
    public static final String CONFIG_STRING_KEY = "configString";

    private AdWorker bannerAd;
    private AdWorker doubleAd;
    /**
     * Set by the double ad's onAdLoaded and reset in onCreate; onClick shows the double ad only
     * while this is true and doubleAd is non-null.
     */
    private boolean doubleAdLoaded;
    private Handler handler;
    /**
     * Created by startCountdown and cancelled either when the countdown reaches zero or in
     * dismiss, so no tick outlives the dialog.
     */
    private Timer timer;
    private boolean videoAdLoaded;
    private AdWorker videoAd;
    private AdWorker closeAd;
    private boolean closeAdLoaded;
    private SignInDialogBean signInBean;

    private TextView videoAdButton;

    private Context context;

    /**
     * Index 0 is a placeholder so that signPointIds[i] matches day i; updateSignPoints writes text
     * only to entries 1 to 6 and treats sign_point7 as the gift image.
     */
    private int[] signPointIds = {0, R.id.sign_point1, R.id.sign_point2, R.id.sign_point3, R.id.sign_point4, R.id.sign_point5, R.id.sign_point6, R.id.sign_point7};
    /**
     * The loading dialog shown while a doubling request runs; showAlertDialog creates it on first
     * use and dismiss releases it.
     */
    protected AlertDialog alertDialog;


    /**
     * Gives BaseDialog a dialog built by the same loading-dialog factory as alertDialog; that
     * instance is never stored in alertDialog.
     */
    @Override
    protected Dialog createDialog() {
        return createAlertDialog();
    }

    private RelativeLayout dialogContent;
    private TickerView ticker;
    private Button moreButton;
    private TextView doubleButton;
    private LinearLayout adLayout;
    private ImageView headImage;
    /**
     * Seconds left before the more button can close the dialog; onClick ignores that button while
     * this is above zero.
     */
    private int countdown = 0;
    /**
     * Becomes true only when a SignDoubleEvent with what 1 arrives; dismiss opens SignTipsDialog
     * only if doubling was offered and this is still false.
     */
    private boolean coinUpdated = false;

    public SignInDialog(Context context) {
        super(context,
                com.obraren.sceneadsdk.R.style.SceneSdkCustomDialog,
                R.layout.gamesupport_sign_in_dialog);
        // Together with onKeyDown and onBackPressed, this leaves the close button, the more button
        // and the ad callbacks as the only ways out.
        setCancelable(false);
    }

    /**
     * Shortcut for building the dialog and showing it with a bean; a null bean gives a toast
     * instead of the dialog.
     */
    public static void showDialog(Context context, SignInDialogBean signInBean) {
        new SignInDialog(context).showWithBean(signInBean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts both loaded flags at false so the buttons wait for fresh onAdLoaded callbacks.
        this.doubleAdLoaded = false;
        this.closeAdLoaded = false;

        dialogContent = findViewById(R.id.sceneadsdk_generalWinningDialogContent);

        ticker = findViewById(R.id.sceneAdSdk_ticker_view);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/DIN Alternate Bold.ttf");
        ticker.setTypeface(typeface);

        headImage = findViewById(R.id.sceneadsdk_headImage);

        doubleButton = findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);

        moreButton = findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);

        videoAdButton = findViewById(R.id.sceneAdSd_video_ad_btn);
        videoAdButton.setOnClickListener(this);
        findViewById(R.id.iv_dialog_close_btn).setOnClickListener(this);

        adLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        animImage = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);
        // Paired with unregister in dismiss; both subscribers run on the main thread, so they may
        // touch views directly.
        EventBus.getDefault().register(SignInDialog.this);

        // Must run before loadDoubleAd, which calls signInBean.isShowDouble(); a null bean is
        // handled by the dismiss inside bindBeanToViews.
        bindBeanToViews();

        // Ad loading comes after binding because loadDoubleAd reads signInBean.isShowDouble().
        loadDoubleAd();
        loadBannerAd();
        loadCloseAd();
        loadVideoAd();
    }

    /**
     * Returns at once if a video ad already exists. When the reward finishes, the button is hidden
     * on the UI thread, because view changes must run there.
     */
    private void loadVideoAd() {
        if (this.videoAd != null) {
            return;
        }

        videoAd = new AdWorker(activity, VIDEO_AD_POSITION, null, new RewardAdListener() {

            @Override
            public void onAdLoaded() {
                videoAdLoaded = true;
            }

            @Override
            public void onRewardFinish() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoAdButton.setVisibility(View.GONE);
                    }
                });
            }
        });

        videoAd.load();
    }

    //开始倒计时
    private void startCountdown() {
        // Starts at 4 and the task fires at once and then every 1000 ms, so the button reads 3s,
        // 2s, 1s, and at the fourth tick (about 3 seconds in) it reads 我知道了 and the timer stops.
        countdown = 4;
        timer = new Timer();
        // Created on the calling thread, the UI thread when reached from onCreate, so the posted
        // runnables may change moreButton while countdown is decremented on the timer thread.
        handler = new Handler();
        TimerTask task = new TimerTask() {
            public void run() {
                countdown--;
                handler.post(new Runnable() {
                    public void run() {
                        if (countdown <= 0) {
                            moreButton.setText("我知道了");
                            //结束Timer计时器
                            if (timer != null) {
                                timer.cancel();
                            }
                        } else {
                            moreButton.setText(countdown + "s");
                        }
                    }
                });
            }
        };
        //启动计时器
        timer.schedule(task, 0, 1000);
    }

    /**
     * closeAdLoaded decides whether the close and more buttons ask for the server setting or
     * dismiss at once; when the close ad is closed, the sign-in dialog is dismissed as well.
     */
    private void loadCloseAd() {
        if (this.closeAd != null) {
            return;
        }

        closeAd = new AdWorker(activity, CLOSE_AD_POSITION, null, new RewardAdListener() {

            @Override
            public void onAdLoaded() {
                closeAdLoaded = true;
            }

            @Override
            public void onAdClosed() {
                SignInDialog.this.dismiss();
            }
        });

        closeAd.load();
    }

    private void loadBannerAd() {
        if (this.bannerAd != null) {
            return;
        }

        AdWorkerParams screenAdParams = new AdWorkerParams();
        // The banner renders into this container; onAdLoaded shows it and fades in the ad
        // background.
        screenAdParams.setBannerContainer(findViewById(R.id.xmSceneAdContainer));
        bannerAd = new AdWorker(activity, BANNER_AD_POSITION, screenAdParams, new RewardAdListener() {

            @Override
            public void onAdLoaded() {
                // dismiss destroys and nulls bannerAd, so a late load callback must not show a
                // destroyed worker.
                if (bannerAd != null) {
                    bannerAd.show();
                    showAdBackground();
                    Log.i(LOG_TAG, "onAdLoaded");
                }
            }

            @Override
            public void onAdFailed(String msg) {
                Log.i(LOG_TAG, "onAdFailed " + msg);
                // Because setAdLayoutVisible maps its argument inversely, a failed, unshown or
                // closed banner leaves adLayout GONE.
                setAdLayoutVisible(View.VISIBLE);
            }

            @Override
            public void onAdClicked() {
                trackClickEvent("点击广告");
                Log.i(LOG_TAG, "onAdClicked");
            }

            @Override
            public void onAdShowed() {
                Log.i(LOG_TAG, "onAdShowed");
            }

            @Override
            public void onAdShowFailed() {
                Log.i(LOG_TAG, "onAdShowFailed");
                setAdLayoutVisible(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
                Log.i(LOG_TAG, "onAdClosed");
                setAdLayoutVisible(View.VISIBLE);
            }
        });

        bannerAd.load();
    }

    private void loadDoubleAd() {
        // Requires a non-null signInBean, and creates the double ad only when the bean offers
        // doubling.
        if (this.doubleAd != null || !signInBean.isShowDouble()) {
            return;
        }
        doubleAd = new AdWorker(activity, DOUBLE_AD_POSITION, null, new RewardAdListener() {

            @Override
            public void onAdLoaded() {
                doubleAdLoaded = true;
                // Any non-zero argument makes the double button visible, so the button appears
                // only once an ad is ready to play.
                setDoubleButtonVisible(1);
                Log.i(LOG_TAG, "onAdLoaded");
            }

            @Override
            public void onRewardFinish() {
                Log.i(LOG_TAG, "onRewardFinish");
                // The button is hidden so the reward is not claimed twice, and the loading dialog
                // stays up until handleEvent receives a SignDoubleEvent with what 1 or 2.
                setDoubleButtonVisible(0);
                showAlertDialog();
                SignInRepository.getInstance(context).requestSignDouble();

            }
        });

        doubleAd.load();
    }

    /**
     * With a null bean the dialog is never shown: a toast explains the missing settings and
     * dismiss runs the usual teardown.
     */
    public void showWithBean(SignInDialogBean bean) {
        if (bean != null) {
            this.signInBean = bean;
            SignInRepository.getInstance(getContext())
                    .trackSignIn("弹窗展示", "签到弹窗", signInBean.getReward(), signInBean.getSignDay());
            super.show();
        } else {
            ToastUtils.makeText(getContext(), "没有配置参数...", Toast.LENGTH_LONG).show();
            dismiss();
        }
    }


    private void bindBeanToViews() {
        if (this.signInBean == null) {
            dismiss();
            return;
        }
        int coin = this.signInBean.getReward();

        String numberText = String.valueOf(coin);
        // The ticker is first set, with false passed, to a zero string of the same digit count and
        // then to the reward; for a reward of 150 the format becomes %03d, giving 000 and then
        // 150.
        ticker.setText(String.format("%0" + numberText.length() + "d", 0), false);
        ticker.setText(numberText);
        TextView unitText = findViewById(R.id.general_winning_unit1);
        // A null unit hides its label instead of leaving placeholder text.
        if (this.signInBean.getRewardUnit() != null) {
            unitText.setText(this.signInBean.getRewardUnit());
        } else {
            com.obraren.sceneadsdk.util.ViewUtils.hide(unitText);
        }
        updateSignPoints();
        loadAbGroup();

        startTitleAnimation();

        // pop_show is tracked only when the bean carries a non-empty window name.
        if (!TextUtils.isEmpty(signInBean.getWindowName())) {
            try {
                JSONObject eventData = new JSONObject();
                eventData.put("window_name", signInBean.getWindowName());
                StatisticsTracker.getInstance(getContext()).trackEvent("pop_show", eventData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private void loadAbGroup() {
        SignInRepository.getInstance(getContext()).fetchSignInAb(new ResponseCallback<SignInAbBean>() {
            @Override
            public void onSuccess(SignInAbBean response) {
                // The AB group chooses how many days the tip names; a failed request falls back to
                // group 2, which gives the 7-day wording.
                updateSignTip(response.getAbGroup());
            }

            @Override
            public void onFail(String msg) {
                updateSignTip("2");
            }
        });
    }

    private void updateSignTip(String abTestResult) {
        TextView signText = findViewById(R.id.sceneadsdk_signInTxt);
        //7还是20天
        String lastDay;
        // Only group 1 gives 20 days; any other value gives 7.
        if (abTestResult.equals("1")) {
            lastDay = "20";
        } else {
            lastDay = "7";
        }
        // Any sign-in day other than 20 gets the progress wording; day 20 gets the plain wording
        // below.
        if (signInBean.getSignDay() != 20) {

            ForegroundColorSpan numberSpan
                    = new ForegroundColorSpan(Color.parseColor("#FF3E13"));
            //Span that will change the text color
            ForegroundColorSpan doubleDaySpan
                    = new ForegroundColorSpan(Color.parseColor("#FF3E13"));

            String successSignString = "" + signInBean.getSignDay();
            String tip = String.format(Locale.CHINA, "已签%s天 连续签%s天%s",
                    successSignString,
                    lastDay,
                    signInBean.getRmb() == null ? "领大礼" : "得" + signInBean.getRmb() + "元"
            );
            SpannableString spannableString = new SpannableString(tip);
            // Span offsets rest on the fixed template: 已签 is 2 chars, so the day starts at index
            // 2, and 天 plus space plus 连续签 is 5 more. For day 3, 7 days and rmb 5 the text is 已签3天
            // 连续签7天得5元: day [2,3), 7 at [8,9), and 5 at [11,12) after the 2 chars 天得.
            spannableString.setSpan(numberSpan, 2, 2 + successSignString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            int lastDayStartIndex = 2 + successSignString.length() + 5;
            int lastDayEndIndex = lastDayStartIndex + lastDay.length();
            spannableString.setSpan(doubleDaySpan, lastDayStartIndex, lastDayEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            if (signInBean.getRmb() != null) {
                ForegroundColorSpan moneySpan
                        = new ForegroundColorSpan(Color.parseColor("#FF3E13"));
                spannableString.setSpan(moneySpan, lastDayEndIndex + 2, lastDayEndIndex + 2 + signInBean.getRmb().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            signText.setText(spannableString);
        } else {
            ForegroundColorSpan doubleDaySpan
                    = new ForegroundColorSpan(Color.parseColor("#FF3E13"));
            // 再连续签到 is 5 chars, so the highlighted day count starts at index 5.
            SpannableString spannableString = new SpannableString(String.format(Locale.CHINA, "再连续签到%s天再领大礼", lastDay));
            spannableString.setSpan(doubleDaySpan, 5, 5 + lastDay.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            signText.setText(spannableString);
        }
    }

    private void updateSignPoints() {
        findViewById(R.id.sceneadsdk_signIn).setVisibility(View.VISIBLE);
        // The header image tells apart the bean that offers doubling from the one that does not.
        if (signInBean.isShowDouble()) {
            headImage.setImageResource(R.drawable.gamesupport_signin_title_sign_success);
        } else {
            headImage.setImageResource(R.drawable.gamesupport_signin_title_sign);
        }
        // Days up to getSignDay() are lit, and the rest use the plain style.
        for (int i = 1; i <= 6; i++) {
            TextView signPoint = findViewById(signPointIds[i]);
            signPoint.setText(String.valueOf(i));
            if (signInBean.getSignDay() >= i) {
                signPoint.setBackgroundResource(R.drawable.gamesupport_signin_point_light);
                signPoint.setTextColor(Color.parseColor("#ffffff"));
            } else {
                signPoint.setTextColor(Color.parseColor("#C6A854"));
                signPoint.setBackgroundResource(R.drawable.gamesupport_signin_point);
            }
        }
        // The seventh point is an ImageView used as the gift: a red-pack URL loads a remote
        // bitmap, otherwise the gift shows open only on day 7.
        final ImageView giftImage = findViewById(R.id.sign_point7);
        if (signInBean.getRedPackUrl() != null) {
            ImageLoader.getInstance().loadImage(signInBean.getRedPackUrl(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    if (giftImage != null) {
                        giftImage.setImageBitmap(bitmap);
                    }
                }
            });

        } else {
            if (signInBean.getSignDay() == 7) {
                giftImage.setBackgroundResource(R.drawable.gamesupport_signin_gift_open);
            } else {
                giftImage.setBackgroundResource(R.drawable.gamesupport_signin_gift);
            }
        }
        // The countdown starts from binding, so it runs even while ads are still loading.
        startCountdown();
    }

    private View animImage;

    public void showAdBackground() {
        View adBackground = findViewById(R.id.sceneAdSd_ad_bg);
        adBackground.setVisibility(View.VISIBLE);
        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.gamesupport_ad_bg_anim);
        adBackground.startAnimation(fadeIn);
    }

    private void startTitleAnimation() {

        // X stays fixed while Y moves from one parent height above to one parent height below over
        // 1200 ms; fillAfter keeps the image at the end position.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 1f);

        animation.setDuration(1200);
        animation.setFillAfter(true);
        animImage.startAnimation(animation);

    }

    /**
     * Runs on the UI thread because ad callbacks call it. The mapping is inverse: View.VISIBLE
     * makes adLayout GONE, and any other value makes it VISIBLE.
     */
    private void setAdLayoutVisible(final int visible) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility(visible == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void setDoubleButtonVisible(final int visible) {
        // 0 hides the button and any other value shows it; the label is reset each time.
        doubleButton.setVisibility(visible == 0 ? View.GONE : View.VISIBLE);
        doubleButton.setText("立即翻倍");
    }

    @Override
    public void dismiss() {
        // Each worker is destroyed and nulled so the load guards and the null checks in the
        // callbacks see it as gone.
        super.dismiss();
        if (doubleAd != null) {
            doubleAd.destroy();
            doubleAd = null;
        }

        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }

        if (videoAd != null) {
            videoAd.destroy();
            videoAd = null;
        }

        if (closeAd != null) {
            closeAd.destroy();
            closeAd = null;
        }

        if (timer != null) {
            //结束Timer计时器
            timer.cancel();
            timer = null;
        }

        EventBus.getDefault().unregister(SignInDialog.this);
        // Marks the dialog as closed so that a later reward callback cannot open the loading
        // dialog through showAlertDialog.
        dismissed = true;

        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        // Doubling was offered but no successful SignDoubleEvent arrived, so SignTipsDialog is
        // opened after the sign-in dialog closes.
        if (signInBean != null && signInBean.isShowDouble() && !coinUpdated) {
            SignTipsDialog.showDialog(activity, null);
        }
        // The close is tracked on every dismiss with a bean, including one started by the close
        // ad.
        if (signInBean != null) {
            SignInRepository.getInstance(getContext())
                    .trackSignIn("弹窗点击关闭", "签到弹窗", signInBean.getReward(), signInBean.getSignDay());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SignDoubleEvent event) {
        if (event == null) {
            return;
        }

        // what 1 carries the new coin total: the ticker shows it, the more button text changes and
        // coinUpdated stops the tips dialog; what 2 only closes the loading dialog.
        switch (event.getWhat()) {
            case 1:
                dismissAlertDialog();
                ticker.setText(String.valueOf(event.getData().getCoin()));
                moreButton.setText("更多赚钱任务");
                coinUpdated = true;
                break;
            case 2:
                dismissAlertDialog();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCloseAdEvent(CloseAdEvent event) {
        if (event == null) {
            return;
        }

        // Only what 1 is acted on. With isShow 1 and a loaded close ad, the ad plays and the
        // content turns INVISIBLE, keeping its layout space, so the ad's onAdClosed finishes the
        // dismiss; otherwise the dialog closes at once.
        if (event.getWhat() == 1) {
            if (event.getData().getIsShow() == 1 && closeAdLoaded && closeAd != null) {
                closeAd.show();  //展示关闭屏广告

                dialogContent.setVisibility(View.INVISIBLE);
            } else {
                dismiss();
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The more button does nothing until the countdown ends, and the close click is tracked
        // only once it has passed.
        if (id == R.id.sceneAdSd_more_btn && countdown <= 0) {
            if (closeAdLoaded) {
                /**
                 * 获取后台配置决定是否展示广告
                 */
                SignInRepository.getInstance(getContext()).requestAdShow(3);
            } else {
                dismiss();
            }
            trackClickEvent("点X关闭");
        }

        if (id == R.id.sceneAdSd_double_btn) {
            trackClickEvent("点击翻倍");
            StatisticsTracker.getInstance(getContext())
                    .trackClick(signInBean.getFromTitle(), "奖励弹窗-金币翻倍", "");
            if (signInBean != null) {

                SignInRepository.getInstance(getContext())
                        .trackSignIn("点击翻倍", "签到弹窗", signInBean.getReward() * (signInBean.getMulriple() - 1), signInBean.getSignDay());
            }
            if (this.doubleAdLoaded && doubleAd != null) {
                doubleAd.show();
            } else {
                ToastUtils.show(getContext(), getContext().getString(R.string.gamesupport_winning_dialog_no_ad_tip));
            }
        }

        if (id == R.id.sceneAdSd_video_ad_btn) {
            trackClickEvent("看视频领500现金豆");
            StatisticsTracker.getInstance(getContext())
                    .trackClick(signInBean.getFromTitle(), "奖励弹窗-看视频领500现金豆", "");
            // Both the loaded flag and a live worker are needed, since dismiss nulls the worker.
            if (this.videoAdLoaded && videoAd != null) {
                videoAd.show();
            } else {
                ToastUtils.show(getContext(), "暂无广告展示");
            }
        }

        // Same decision as the more button but with no countdown wait and no click tracking.
        if (id == R.id.iv_dialog_close_btn) {
            if (this.closeAdLoaded) {
                /**
                 * 获取后台配置决定是否展示广告
                 */
                SignInRepository.getInstance(getContext()).requestAdShow(3);
            } else {
                dismiss();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the dialog cannot be left that way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Sends coin_dialog_event with the event name and the coin count, source and page from the
     * bean, so signInBean must be non-null here.
     */
    private void trackClickEvent(String event) {
        Map<String, String> data = new HashMap<>();
        data.put("cd_event", event);
        data.put("coin_count", String.valueOf(signInBean.getReward()));
        data.put("coin_from", signInBean.getCoinFrom());
        data.put("coin_page", signInBean.getFromTitle());
        StatisticsTracker.getInstance(getContext()).trackEventMap("coin_dialog_event", data);
    }

    /**
     * The loading dialog is created lazily, never after dismiss, and shown only if not already
     * showing, so repeated reward callbacks do not stack dialogs.
     */
    private void showAlertDialog() {
        if (isDismissed()) {
            return;
        }
        if (alertDialog == null) {
            alertDialog = createAlertDialog();
        }
        if (!isAlertDialogShowing()) {
            alertDialog.show();
        }
    }

    /**
     * Only hides the loading dialog; the instance is kept for reuse until dismiss releases it.
     */
    private void dismissAlertDialog() {
        if (isAlertDialogShowing()) {
            alertDialog.dismiss();
        }
    }

    private boolean dismissed;

    public boolean isDismissed() {
        return dismissed;
    }

    /**
     * Builds a loading dialog for the host activity; both createDialog and showAlertDialog use it.
     */
    protected AlertDialog createAlertDialog() {
        return com.obraren.sceneadsdk.utils.DialogUtils.createLoadingDialog(activity);
    }

    protected boolean isAlertDialogShowing() {
        return alertDialog != null && alertDialog.isShowing();
    }
}
