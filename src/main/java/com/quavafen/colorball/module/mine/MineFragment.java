/*
 * "Mine" tab fragment that shows the coin balance and its cash value, today's and total rewards,
 * activity entrances, a row of withdrawal options and an SDK ad (position "147"). MinePresenter
 * fetches user info and withdraw config on each resume and whenever the tab becomes visible after
 * the view exists. Results return through the MineView callbacks, which fill the views.
 * updateUserInfo stores the latest UserInfo. The withdrawal item clicks built in
 * updateWithdrawConfig read it to choose between a new-user tip, presenter.withdraw, or a
 * balance-short dialog. firstInit builds the ad params that loadAd reuses for every new AdWorker.
 */
package com.quavafen.colorball.module.mine;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.colorball.R;
import com.quavafen.colorball.module.dialog.CoinChangePerceiveDialog;
import com.quavafen.colorball.module.dialog.withdraw.WithdrawLimitDialog;
import com.quavafen.colorball.module.mine.presenter.MinePresenter;
import com.quavafen.colorball.module.mine.view.ActivityEntranceConfigView;
import com.quavafen.colorball.module.mine.view.MineView;
import com.quavafen.luckyremove.base.utils.ToastUtil;
import com.quavafen.luckyremove.base.view.dialog.CommonDialogBuilder;
import com.quavafen.luckyremove.base.view.dialog.DialogClickListener;
import com.quavafen.luckyremove.business.constants.GameApiUrls;
import com.quavafen.luckyremove.business.fragment.BaseSimpleFragment;
import com.quavafen.luckyremove.business.router.ProtocolJumper;
import com.quavafen.luckyremove.business.statistics.EventTracker;
import com.quavafen.luckyremove.business.config.ConfigChecker;
import com.quavafen.luckyremove.business.net.RequestHeaders;
import com.quavafen.luckyremove.business.net.bean.account.UserInfo;
import com.quavafen.luckyremove.business.net.bean.account.WithdrawConfig;
import com.obraren.sceneadsdk.ad.listener.RewardAdListener;
import com.obraren.sceneadsdk.core.AdParams;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.view.ticker.TickerView;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseSimpleFragment<MinePresenter> implements MineView {

    public static boolean isShowGoldPigDialog;

    @BindView(R.id.tv_mine_title)
    TextView tvMineTitle;
    @BindView(R.id.tv_go_sign)
    TextView tvGoSign;
    @BindView(R.id.fl_ad_container)
    FrameLayout flAdContainer;
    /**
     * Recreated by each loadAd call; the previous worker is destroyed first.
     */
    private AdWorker mAdWorker;
    /**
     * Built in firstInit with flAdContainer as the container and passed unchanged to every
     * AdWorker.
     */
    private AdParams params;

    /**
     * Turns true when the layout id is first requested and false in onDestroy; setUserVisibleHint
     * loads data and the ad only while it is true.
     */
    boolean isViewCreated = false;
    @BindView(R.id.tv_today_coin)
    TextView tvTodayCoin;
    @BindView(R.id.tv_new_user_sign_tips)
    TextView tvNewUserSignTips;
    @BindView(R.id.rl_new_user_withdraw_tips)
    RelativeLayout rlNewUserWithdrawTips;
    @BindView(R.id.tv_transfer_money)
    TextView tvTransferMoney;
    @BindView(R.id.tv_coin)
    TickerView tvCoin;
    @BindView(R.id.ll_withdraw_content)
    LinearLayout llWithdrawContent;
    @BindView(R.id.ll_red_package_box)
    LinearLayout llRedPackageBox;
    @BindView(R.id.iv_red_package)
    ImageView ivRedPackage;
    @BindView(R.id.iv_gold_pig_award)
    ImageView ivGoldPigAward;
    @BindView(R.id.tv_coin_all_reward)
    TextView tvCoinAllReward;
    @BindView(R.id.activity_entrance_config)
    ActivityEntranceConfigView activityEntranceConfigView;

    /**
     * Last coin balance taken as shown; baseline for the gain dialog in updateUserInfo.
     */
    private int oldCoin = 0;
    /**
     * True until the first user info arrives; that first update sets the balance without a gain
     * dialog.
     */
    private boolean isFirstLoadData = true;
    /**
     * Stored by setUserVisibleHint; while false, later updates leave the coin text and oldCoin
     * untouched.
     */
    private boolean isVisibleToUser;
    /**
     * Latest user info, read by the withdrawal item clicks; while null, a click only shows a
     * failure toast.
     */
    private UserInfo userInfo;

    @Override
    protected int getContentViewId() {
        isViewCreated = true;
        return R.layout.fragment_mine;
    }

    @Override
    protected MinePresenter getPresenter() {
        return new MinePresenter(getContext(), this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes data each time the fragment resumes; the ad is not reloaded here.
        requestData();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Both conditions are needed: hints can arrive before the view is created, and then the
        // bound views and presenter calls are skipped.
        if (isVisibleToUser && isViewCreated) {
            requestData();
            loadAd();
        }
    }

    private void requestData() {
        mPresenter.loadUserInfo();
        mPresenter.loadWithdrawConfig();
    }

    /**
     * Replaces the previous ad. The old worker is destroyed, but its child views stay in the
     * container until the new ad loads, so the slot isn't empty meanwhile. If the new ad fails,
     * they simply remain.
     */
    private void loadAd() {
        List<View> oldViews = new ArrayList<>();
        if (mAdWorker != null) {
            mAdWorker.destroy();
            // Children are collected only when a previous worker existed; on the first load the
            // list stays empty.
            for (int i = 0; i < flAdContainer.getChildCount(); i++) {
                oldViews.add(flAdContainer.getChildAt(i));
            }
        }

        mAdWorker = new AdWorker(getActivity(), "147", params, new RewardAdListener() {

            @Override
            public void onAdLoaded() {
                // Removes only the children collected before the new request, then shows the new
                // ad in the same container.
                for (int i = 0; i < oldViews.size(); i++) {
                    flAdContainer.removeView(oldViews.get(i));
                }
                mAdWorker.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
            }


            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdFailed(String s) {

            }

            @Override
            public void onAdShowFailed() {

            }
        });
        mAdWorker.load();
    }

    @Override
    public void onDestroy() {
        isViewCreated = false;
        super.onDestroy();
    }

    @Override
    public void firstInit() {
        // Characters 6 and 7, the "2天" in the tip, are coloured orange; the span end index 8 is
        // exclusive.
        SpannableStringBuilder ssb = new SpannableStringBuilder("新手连续签到2天即可提现");
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#FF6A16"));
        ssb.setSpan(fcs, 6, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置字体前景色
        tvNewUserSignTips.setText(ssb);

        // Debug builds reveal the title with the current server name; tv_mine_title is also one of
        // the click ids below.
        if (ConfigChecker.isDebug()) {
            tvMineTitle.setText(ConfigChecker.isTestServer() ? "我的(测试服 点击切换)" : "我的(正式服 点击切换)");
            tvMineTitle.setVisibility(View.VISIBLE);
        }

        // 默认广告配置
        params = new AdParams();
        // The same container that loadAd clears of old ad views.
        params.setAdContainer(flAdContainer);
    }


    @OnClick({R.id.tv_go_sign, R.id.tv_mine_title, R.id.tv_new_user_sign, R.id.tv_withdraw_records, R.id.tv_withdraw_rule, R.id.iv_setting})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Each branch opens a page and logs an analytics event. Both sign entries share an event
        // label but pass different source strings to the sign page. The withdraw-rule branch logs
        // nothing.
        if (id == R.id.tv_go_sign) {
            ProtocolJumper.openSignPage(getContext(), "我的连续7天签到");
            EventTracker.track("我的", "去签到赚钱");
        } else if (R.id.tv_new_user_sign == id) {
            ProtocolJumper.openSignPage(getContext(), "我的去签到");
            EventTracker.track("我的", "去签到赚钱");
        } else if (R.id.tv_withdraw_records == id) {
            ARouter.getInstance().build("/withdraw/detail").navigation();
            EventTracker.track("我的", "提现明细");
        } else if (R.id.iv_setting == id) {
            ARouter.getInstance().build("/main/SettingPage").navigation();
            EventTracker.track("我的", "设置");
        } else if (R.id.tv_withdraw_rule == id) {
            // The rule page URL gets the request params appended before it is handed to the web
            // page.
            ARouter.getInstance().build("/web/CommonWebViewPage")
                    .withString("title", "提现规则")
                    .withString("html", RequestHeaders.appendParams(GameApiUrls.WITHDRAW_RULE_URL))
                    .navigation();
        }
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError() {
        ToastUtil.show(getContext(), "网络出错，请稍后再试");
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void finishLoadMore() {

    }

    @Override
    public void updateUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // The bold numeric font is reapplied on every update, before any text is set.
        Typeface fontType = ResourcesCompat.getFont(getContext(), R.font.din_alternate_bold);
        tvCoin.setTypeface(fontType);

        // When the coin count rose while the tab is visible, the gain animates through a dialog,
        // e.g. oldCoin 500 and coin 800 shows "300"; the first load only shows the balance.
        if (isVisibleToUser && !isFirstLoadData && userInfo.getCoin() > oldCoin) {
            // The dialog is given the gain as text and animates toward tvCoin. The new balance is
            // written only when the animation ends.
            CoinChangePerceiveDialog coinGainDialog = new CoinChangePerceiveDialog(getContext(), (userInfo.getCoin() - oldCoin) + "", tvCoin, new CoinChangePerceiveDialog.AnimationListener() {
                @Override
                public void onAnimationEnd() {
                    tvCoin.setText(userInfo.getCoin() + "");
                }
            });
            coinGainDialog.show();
            // oldCoin moves to the new value at once, not after the animation, so a second update
            // during it compares against the new balance.
            oldCoin = userInfo.getCoin();
        } else if (isVisibleToUser) {
            tvCoin.setText(userInfo.getCoin() + "");
            oldCoin = userInfo.getCoin();
        }

        // 用户第一次进页面请求数据
        if (isFirstLoadData && userInfo != null) {
            oldCoin = userInfo.getCoin();
            isFirstLoadData = false;
            tvCoin.setText(userInfo.getCoin() + "");
        }

        this.userInfo = userInfo;


        // Coins convert to cash at 10 000 per yuan. Example: 12 345 coins gives 1.2345, shown as
        // "约1.23元" with two decimals.
        float money = userInfo.getCoin() * 1.0f / 10000;

        tvTransferMoney.setText("约" + String.format("%.2f", money) + "元");
        tvTodayCoin.setText(userInfo.getTodayCoin() + "");
        tvCoinAllReward.setText(userInfo.getTotalAddCoin() + "");

        // The box shows whenever the list is non-null, even if the list is empty.
        if (userInfo.getMyViewConfigList() != null) {
            llRedPackageBox.setVisibility(View.VISIBLE);
            activityEntranceConfigView.setData(userInfo.getMyViewConfigList());
        } else {
            llRedPackageBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateWithdrawConfig(WithdrawConfig withdrawConfig) {
        // Views are rebuilt inside runInUIThread; a null config or a null list leaves the current
        // items in place.
        runInUIThread(() -> {
            if (withdrawConfig == null) {
                return;
            }
            List<WithdrawConfig.WithdrawListBean> withdrawList = withdrawConfig.getWithdrawList();
            if (withdrawList == null) {
                return;
            }
            // Clears the old items so repeated config updates don't stack duplicates.
            llWithdrawContent.removeAllViews();
            for (int i = 0; i < withdrawList.size(); i++) {
                WithdrawConfig.WithdrawListBean withdrawListBean = withdrawList.get(i);
                // Inflating with llWithdrawContent as root, but not attached, gives LinearLayout
                // params, which are MarginLayoutParams, so the cast below holds.
                View itemView = LayoutInflater.from(this.getContext()).inflate(R.layout.item_withdraw_money, llWithdrawContent, false);
                // Only the first item loses its margins, so spacing appears just between items.
                if (i == 0) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                }
                // Items with isShow set get the subscript marker; the click logic treats these as
                // needing at least 2 sign-ins.
                itemView.findViewById(R.id.iv_subscript).setVisibility(withdrawListBean.isShow() ? View.VISIBLE : View.INVISIBLE);
                // Effectively final copy of i for the click lambda.
                int index = i;
                itemView.setOnClickListener(v -> {
                    // The new-user tip appears for a marked item when the sign count is under 2,
                    // unless that item is already selected. Any other click hides the tip.
                    if (withdrawListBean.isShow() && userInfo != null && userInfo.getSignCount() < 2) {
                        if (!v.isSelected()) {
                            rlNewUserWithdrawTips.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rlNewUserWithdrawTips.setVisibility(View.GONE);
                    }

                    // Clears the selection on every item, then selects the clicked one, so at most
                    // one item is selected.
                    for (int j = 0; j < llWithdrawContent.getChildCount(); j++) {
                        llWithdrawContent.getChildAt(j).setSelected(false);
                    }

                    v.setSelected(true);
                    if (userInfo != null) {
                        // A marked item with fewer than 2 sign-ins requests nothing. Otherwise the
                        // balance decides. Example: item cost 3000 and balance 2500 opens the
                        // balance-short dialog; balance 3000 calls withdraw with that item's
                        // money.
                        if (!withdrawListBean.isShow() || userInfo.getSignCount() >= 2) {
                            if (userInfo.getCoin() >= withdrawList.get(index).getCoin()) {
                                mPresenter.withdraw(withdrawList.get(index).getMoney());
                            } else {
                                balanceNotEnough("余额不足", "去首页赚取更多金豆");
                            }
                        }
                    } else {
                        ToastUtil.show(getContext(), "获取数据失败，请稍后重试");

                    }
                    // Logged on every click, whatever the outcome.
                    EventTracker.track("我的", withdrawListBean.getMoney() + "元提现");

                });
                ((TextView) itemView.findViewById(R.id.tv_withdraw_money)).setText(withdrawListBean.getMoney() + "");
                ((TextView) itemView.findViewById(R.id.tv_paid_coin)).setText(withdrawListBean.getCoin() + "现金豆");
                llWithdrawContent.addView(itemView);
            }
        });
    }

    @Override
    public void balanceNotEnough(String title, String msg) {
        // The positive button closes the dialog and opens the main page on tab 0.
        new CommonDialogBuilder(getContext()).setTitle(title).setMessage(msg)
                .setPositiveButton("更多赚钱任务", new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        ARouter.getInstance().build("/main/MainPage").withInt("tabId", 0).navigation();
                        EventTracker.track("余额不足", "更多赚钱任务");
                    }
                }).create().show();

    }

    @Override
    public void commonNetworkFail(String msg) {
        ToastUtil.show(getContext(), msg);
    }

    /**
     * A positive maxMoney chooses the "remaining quota below limit" text; zero or less chooses the
     * "used up today" text. Example: limit 10, maxMoney 5 and todayCount 20 pass 15 and 20 to the
     * dialog.
     */
    @Override
    public void withdrawExceedLimit(int limit, int maxMoney, int todayCount) {
        String title;
        String content;
        if (maxMoney > 0) {
            title = "剩余提现额度不满" + limit + "元";
            content = "如需提现，请选择其他额度";
        } else {
            title = "今日提现额度已使用完";
            content = "如需提现，请明日再来";
        }
        WithdrawLimitDialog withdrawLimitDialog = new WithdrawLimitDialog(getContext(), title, content,
                todayCount - maxMoney, todayCount, "我知道了", null);
        withdrawLimitDialog.show();
    }

    @Override
    public void withdrawFail() {
        // Not cancelable, so only the button dismisses it.
        new CommonDialogBuilder(getContext()).setTitle("今日服务器维护中")
                .setMessage("如需提现，请明日再来")
                .setCancelable(false)
                .setPositiveButton("我知道了", null).create().show();
    }
}
