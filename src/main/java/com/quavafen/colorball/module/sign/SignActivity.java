/*
 * Daily sign-in page: it draws a seven-day check-in strip, a streak message and a reminder toggle,
 * and fills four ad slots. initView draws an empty strip and starts the ad workers, and every
 * onResume asks the presenter for fresh sign data using the entry value from the intent. Results
 * come back through the SignView callbacks, which mostly return early once isDestroy is set and
 * otherwise switch to the UI thread before touching views. The isOpenNotice flag links the
 * reminder callback to the next toggle click, and onDestroy releases the ad workers.
 */
package com.quavafen.colorball.module.sign;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.colorball.R;
import com.quavafen.luckyremove.business.activity.BaseSimpleActivity;
import com.quavafen.luckyremove.business.statistics.EventTracker;
import com.quavafen.luckyremove.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.luckyremove.business.net.bean.sign.SignResponseData;
import com.quavafen.luckyremove.business.utils.LaunchAdTimer;
import com.obraren.sceneadsdk.ad.listener.RewardAdListener;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.AppVersion;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.utils.view.PxUtils;

@Route(path = "/main/SignPage")
public class SignActivity extends BaseSimpleActivity<SignPresenter> implements SignView {

    private static final String TAG = "SignActivity";

    /**
     * Injected by ARouter from the intent extra "entry" and passed unchanged to every sign data
     * request; it may be null.
     */
    @Autowired
    String entry;

    @BindView(R.id.ll_sign_7day_layout)
    LinearLayout mLlSign7dayLayout;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.iv_notice)
    ImageView mIvNotice;

    //签到几天的提示语句
    @BindView(R.id.tv_sign_day_count_tip)
    TextView mTvSignDayCountTip;

    //热门活动的容器
    @BindView(R.id.fl_hot_acivity_layout)
    FrameLayout mFlHotActivityAdLayout;

    //热门活动的提示语句
    @BindView(R.id.tv_hot_acivity_recommend)
    TextView mTvHotActivityRecommend;

    //7天签到提示语句
    @BindView(R.id.tv_sign_7day_tip)
    TextView mTvSign7DayTip;
    //热门活动的容器-1
    @BindView(R.id.fl_flow_acivity_layout1)
    FrameLayout mFlFlowActivityAdLayout1;
    //热门活动的容器-2
    @BindView(R.id.fl_flow_acivity_layout2)
    FrameLayout mFlFlowActivityAdLayout2;
    //热门活动的容器-3
    @BindView(R.id.fl_flow_acivity_layout3)
    FrameLayout mFlFlowActivityAdLayout3;

    //显示活动广告文字的容器
    @BindView(R.id.ll_activity_award)
    LinearLayout mLlActivityAward;
    //是否开启了签到提醒
    private boolean isOpenNotice;
    //热门活动广告
    private AdWorker mAdWorker;

    /**
     * Workers for the three flow ad slots. All three share the award box mLlActivityAward, so it
     * becomes visible when any one of them loads.
     */
    private AdWorker mFlowAdWorker1;
    private AdWorker mFlowAdWorker2;
    private AdWorker mFlowAdWorker3;


    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_sign;
    }

    /**
     * Draws the strip with zero days signed and the coupon flag true, so day seven shows the plain
     * gift icon with no click action until real data arrives; then creates and loads all four ad
     * workers.
     */
    @Override
    protected void initView() {
        mTvTitle.setText("每日签到");
        //默认加载一个未签到的7天里
        showSignLayout(0, true);
        //加载广告
        initAdWorker();
        initAdFlowWorker1();
        initAdFlowWorker2();
        initAdFlowWorker3();

    }


    /**
     * Runs on first show and on every return to the page, so the strip, streak text and reminder
     * icon are refreshed after the user comes back from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.requestSignData(entry);
    }

    /**
     * Back closes the page. The reminder icon sends the current isOpenNotice to the presenter and
     * logs an analytics event; the icon itself changes only when updateSignRemindStatus or
     * showSignData reports a state. Every click is reported to Sensors tracking at the end.
     */
    @OnClick({R.id.img_back, R.id.iv_notice})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_notice:
                //切换签到提醒
                mPresenter.switchSignRemind(isOpenNotice);
                EventTracker.trackEvent("每日签到", "签到提醒");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void finishRefresh() {

    }


    @Override
    public void finishLoadMore() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showEmpty() {

    }

    /**
     * Ignores null data and a destroyed page. On the UI thread it picks the seven-day tip by
     * whether the coupon was already received, rebuilds the strip for the signed count, rewrites
     * the streak text and syncs the reminder icon.
     */
    @Override
    public void showSignData(final SignResponseData data) {
        if (data == null) {
            return;
        }
        if (isDestroy) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvSign7DayTip.setText(data.isReceiveCoupon() ? "连续签到7天得大礼" : "连续签到7天得5元");
                showSignLayout(data.getSignCount(), data.isReceiveCoupon());
                showTitleContent(data);
                updateSignNoticeBtn(data.isSignReminderStatus());
            }
        });

    }

    /**
     * 显示标题内容
     */
    private void showTitleContent(SignResponseData data) {
        // Three messages are possible. At seven days with the coupon received, it invites the user
        // to sign seven more days for another gift; at seven days without it, it says the red pack
        // is activated; otherwise it shows the count in red, e.g. signCount 3 gives the
        // three-consecutive-days text with 3 in red.
        int signCount = data.getSignCount();

        String content = signCount == 7 ? (data.isReceiveCoupon() ? "再连续签到7天<font color='#FF463A'>再领大礼</font>" :
                "<font color='#FF463A'>5元</font>红包已成功激活 >")
                : String.format("已经连续签到<font color='#FF463A'>%d</font>天", signCount);
        // Html.fromHtml turns the font tags into coloured spans; without it the tags would appear
        // as literal text.
        mTvSignDayCountTip.setText(Html.fromHtml(content));
    }

    /**
     * Used after a reminder toggle; on the UI thread it only updates the icon and the isOpenNotice
     * flag.
     */
    @Override
    public void updateSignRemindStatus(final boolean isReminder) {
        if (isDestroy) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateSignNoticeBtn(isReminder);
            }
        });
    }

    /**
     * Skips a destroyed page. Otherwise, on the UI thread, it clears LaunchAdTimer.adPending and
     * passes AppVersion.launch the dialog JSON built from the reward data and the app name;
     * buildDialogJson returns null on a JSON error, and that null is passed on.
     */
    @Override
    public void loadRewardDialog(final SignDialogRewardResData signDialogResData) {
        if(isDestroy){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LaunchAdTimer.adPending = false;
                AppVersion.launch(getApplicationContext(), SignDialogJson.buildDialogJson(signDialogResData, getString(R.string.app_name
                )));
            }
        });

    }

    /**
     * Runs LaunchAdTimer.onSignPageCheck on the UI thread when the reward dialog data could not be
     * loaded.
     */
    @Override
    public void loadRewardDialogFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LaunchAdTimer.onSignPageCheck();
            }
        });

    }

    /**
     * 更新签到提醒按钮
     */
    private void updateSignNoticeBtn(boolean isReminder) {
        //更新签到提醒按钮
        mIvNotice.setBackgroundResource(isReminder ? R.mipmap.sign_notice_open_btn : R.mipmap.sign_notice_close_btn);
        // Remembered so the next reminder click sends the state that is currently shown.
        this.isOpenNotice = isReminder;
    }

    /**
     * 重新生成7天签到的条目
     */
    private void showSignLayout(final int signDay, final boolean isReceiveCoupon) {
        // The child count is read before posting. The rebuild runs later from the strip's message
        // queue, so the call from initView runs before any later one from showSignData.
        final int childCount = mLlSign7dayLayout.getChildCount();
        mLlSign7dayLayout.post(new Runnable() {
            @Override
            public void run() {
                if (childCount >= 0) {
                    //重新加载的时候，把数据清空在重新加载
                    mLlSign7dayLayout.removeAllViews();
                }

                // Builds items 1 to 7: items 1 to 6 are coin days and item 7 is the red pack day.
                // Example with signDay 4 and isReceiveCoupon false: items 1 to 4 get the finished
                // colour, tick and background, 5 and 6 stay grey with the coin icon, and 7 is grey
                // with the unopened red pack and a click listener.
                for (int i = 1; i <= 7; i++) {
                    //上面的1到6天都是现金币，最后一天是红包
                    View signItemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_sign_item, null);
                    mLlSign7dayLayout.addView(signItemView);
                    TextView tvSignDay = signItemView.findViewById(R.id.tv_sign_day);
                    TextView tvSignUnit = signItemView.findViewById(R.id.tv_sign_unit);
                    ImageView ivSignIcon = signItemView.findViewById(R.id.iv_sign_icon);//图标
                    ImageView ivSignGift = signItemView.findViewById(R.id.iv_sign_gift);
                    RelativeLayout itemBackground = signItemView.findViewById(R.id.rl_sing_layout_bg);
                    // All four parts start hidden and each branch below shows the ones it uses;
                    // the gift image stays hidden for every item.
                    tvSignDay.setVisibility(View.GONE);
                    tvSignUnit.setVisibility(View.GONE);
                    ivSignIcon.setVisibility(View.GONE);
                    ivSignGift.setVisibility(View.GONE);

                    if (i <= 6) {
                        tvSignDay.setVisibility(View.VISIBLE);
                        tvSignUnit.setVisibility(View.VISIBLE);
                        ivSignIcon.setVisibility(View.VISIBLE);
                        tvSignDay.setText(String.valueOf(i));
                        // A day counts as signed when its number is at most signDay, so signDay 0
                        // leaves every coin day grey.
                        if (i <= signDay) {
                            //说明这天已经签到过了
                            tvSignDay.setTextColor(Color.parseColor("#E7925A"));
                            tvSignUnit.setTextColor(Color.parseColor("#E7925A"));
                            ivSignIcon.setBackgroundResource(R.mipmap.sign_finish_sign_tick);
                            itemBackground.setBackgroundResource(R.drawable.bg_sign_finish_sign_item_bg);
                        } else {
                            tvSignDay.setTextColor(Color.parseColor("#B1B1B2"));
                            tvSignUnit.setTextColor(Color.parseColor("#B1B1B2"));
                            ivSignIcon.setBackgroundResource(R.mipmap.sign_sign_coin);
                            itemBackground.setBackgroundResource(R.drawable.bg_sign_without_sign_item_bg);
                        }
                    } else if (i == 7) {
                        //获得红包
                        tvSignDay.setVisibility(View.VISIBLE);
                        tvSignUnit.setVisibility(View.VISIBLE);
                        ivSignIcon.setVisibility(View.VISIBLE);
                        tvSignDay.setText(String.valueOf(i));
                        //说明还没有完成7天的签到
                        if (signDay < 7) {
                            tvSignDay.setTextColor(Color.parseColor("#B1B1B2"));
                            tvSignUnit.setTextColor(Color.parseColor("#B1B1B2"));
                            itemBackground.setBackgroundResource(R.drawable.bg_sign_without_sign_item_bg);

                            if (isReceiveCoupon) {
                                //还没连续签到7天,状态显示
                                ivSignIcon.setBackgroundResource(R.mipmap.sign_sign_gift);
                            } else {
                                //未领取
                                ivSignIcon.setBackgroundResource(R.mipmap.sign_gift_7day_redpack_no_open);
                                setGiftClickListener(ivSignIcon);
                            }
                        } else {
                            //已完成7天签到
                            tvSignDay.setTextColor(Color.parseColor("#E7925A"));
                            tvSignUnit.setTextColor(Color.parseColor("#E7925A"));
                            itemBackground.setBackgroundResource(R.drawable.bg_sign_finish_sign_item_bg);

                            // Once seven days are signed, a received coupon shows the seven-day
                            // gift icon, while an unreceived one shows the red pack and gets the
                            // click listener.
                            if (isReceiveCoupon) {
                                //已经领取了
                                ivSignIcon.setBackgroundResource(R.mipmap.sign_gift_7day_gift);
                            } else {
                                //可以领取，但是还没有领取
                                ivSignIcon.setBackgroundResource(R.mipmap.sign_gift_7day_redpack);
                                setGiftClickListener(ivSignIcon);
                            }
                        }
                    }

                    // Read after addView: an item inflated with a null parent has no layout params
                    // until LinearLayout assigns its defaults, so reading them earlier would give
                    // null.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) signItemView.getLayoutParams();
                    // Only the first item lacks a left margin, giving a 5dp gap between
                    // neighbouring items.
                    if (i != 1) {
                        layoutParams.setMargins(PxUtils.dip2px(5f), 0, 0, 0);
                    }
                    // Each item asks for 43dp by 62dp with weight 1, so any leftover space along
                    // the strip is shared equally.
                    layoutParams.width = PxUtils.dip2px(43f);
                    layoutParams.height = PxUtils.dip2px(62f);
                    layoutParams.weight = 1;
                    signItemView.setLayoutParams(layoutParams);
                }
            }
        });
    }

    @Override
    protected SignPresenter getPresenter() {
        // Passes this activity twice to SignPresenter; because it implements SignView, results can
        // come back through the callbacks above.
        return new SignPresenter(this, this);
    }

    /**
     * Makes the red pack icon open the main page with tabId 3 through ARouter, and reports the
     * click to Sensors tracking.
     */
    private void setGiftClickListener(ImageView ivSignIcon) {
        ivSignIcon.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/main/MainPage").withInt("tabId", 3).navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * Loads the hot activity ad into its container. The container and its recommend text become
     * visible only after a load succeeds; failures and shows are only logged.
     */
    private void initAdWorker() {
        AdWorkerParams config = new AdWorkerParams();
        config.setBannerContainer(mFlHotActivityAdLayout);
        mAdWorker = new AdWorker(this, "136", config, new RewardAdListener() {
            @Override
            public void onAdLoaded() {
                // Load results may arrive after the page is destroyed and are dropped then;
                // otherwise the views are changed on the UI thread.
                if (isDestroy) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showHotAdLayout();
                    }
                });

            }

            private void showHotAdLayout() {
                mAdWorker.show();
                //广告的显示
                mTvHotActivityRecommend.setVisibility(View.VISIBLE);
                mFlHotActivityAdLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed(String s) {
                LogUtils.logd(TAG, "onAdFailed " + s);
            }

            @Override
            public void onAdShowed() {
                LogUtils.logd(TAG, "onAdShowed ");
            }
        });

        mAdWorker.load();
    }


    /**
     * 广告1
     */
    private void initAdFlowWorker1() {
        // Same pattern for the first flow slot, with its own container and worker; a loaded ad
        // shows the slot and the shared award box.
        AdWorkerParams config = new AdWorkerParams();
        config.setBannerContainer(mFlFlowActivityAdLayout1);
        mFlowAdWorker1 = new AdWorker(this, "150", config, new RewardAdListener() {
            @Override
            public void onAdLoaded() {
                if (isDestroy) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFlowAdLayout1();
                    }
                });

            }

            private void showFlowAdLayout1() {
                mFlowAdWorker1.show();
                //广告的显示
                mFlFlowActivityAdLayout1.setVisibility(View.VISIBLE);
                //显示边框
                mLlActivityAward.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed(String s) {
                // Calls the inherited failure handling before logging. The hot worker's listener
                // logs without calling it, and flow workers 2 and 3 leave it as inherited.
                super.onAdFailed(s);
                LogUtils.logd(TAG, "onAdFailed " + s);
            }
        });

        mFlowAdWorker1.load();
    }

    /**
     * Second flow slot, built with the same string passed to AdWorker as the other flow slots;
     * only its container differs.
     */
    private void initAdFlowWorker2() {
        AdWorkerParams config = new AdWorkerParams();
        config.setBannerContainer(mFlFlowActivityAdLayout2);
        mFlowAdWorker2 = new AdWorker(this, "150", config, new RewardAdListener() {
            @Override
            public void onAdLoaded() {
                if (isDestroy) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFlowAdLayout2();
                    }
                });

            }

            private void showFlowAdLayout2() {
                mFlowAdWorker2.show();
                //广告的显示
                mFlFlowActivityAdLayout2.setVisibility(View.VISIBLE);
                //显示边框
                mLlActivityAward.setVisibility(View.VISIBLE);

            }

        });

        mFlowAdWorker2.load();
    }

    /**
     * Third flow slot, built like the second; a load in any of the three is enough to reveal
     * mLlActivityAward.
     */
    private void initAdFlowWorker3() {
        AdWorkerParams config = new AdWorkerParams();
        config.setBannerContainer(mFlFlowActivityAdLayout3);
        mFlowAdWorker3 = new AdWorker(this, "150", config, new RewardAdListener() {
            @Override
            public void onAdLoaded() {
                if (isDestroy) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFlowAdLayout3();
                    }
                });

            }

            private void showFlowAdLayout3() {
                mFlowAdWorker3.show();
                //广告的显示
                mFlFlowActivityAdLayout3.setVisibility(View.VISIBLE);
                //显示边框
                mLlActivityAward.setVisibility(View.VISIBLE);

            }

        });

        mFlowAdWorker3.load();
    }

    /**
     * Destroys and clears each ad worker after the base teardown. The null checks skip workers
     * that were never created, and clearing the fields drops the page's references to them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdWorker != null) {
            mAdWorker.destroy();
            mAdWorker = null;
        }
        if (mFlowAdWorker1 != null) {
            mFlowAdWorker1.destroy();
            mFlowAdWorker1 = null;
        }
        if (mFlowAdWorker2 != null) {
            mFlowAdWorker2.destroy();
            mFlowAdWorker2 = null;
        }
        if (mFlowAdWorker3 != null) {
            mFlowAdWorker3.destroy();
            mFlowAdWorker3 = null;
        }
    }

}
