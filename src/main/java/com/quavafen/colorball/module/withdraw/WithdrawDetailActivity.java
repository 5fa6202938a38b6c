/*
 * Hosts the withdraw-history web page at route /withdraw/detail and answers the page's bridge
 * calls. initView installs this activity as the bridge callback through the view's a(container)
 * override, then calls a with the funid=7 URL built by RequestHeaders. Callbacks navigate through
 * ARouter, open the dialer, finish, or pass straight to the web view; each pass-through is guarded
 * by a null check because onDestroy drops the view reference. The ad and reward hooks are empty,
 * and the view-group getters return null.
 */
package com.quavafen.colorball.module.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.colorball.R;
import com.quavafen.luckyremove.business.activity.BaseActivity;
import com.quavafen.luckyremove.business.net.RequestHeaders;
import com.quavafen.luckyremove.business.router.ProtocolJumper;
import com.obraren.sceneadsdk.extra_reward.data.AdModuleExcitationBean;

@Route(path = "/withdraw/detail")
public class WithdrawDetailActivity extends BaseActivity implements WithdrawPageCallback {

    /**
     * Set in initView and nulled in onDestroy; every pass-through method checks it, so calls
     * arriving after destruction do nothing.
     */
    private WithDrawWebView mSceneSdkWebView;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_withdraw_detail;
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("提现明细");
        mSceneSdkWebView = findViewById(R.id.with_draw_webview);
        mSceneSdkWebView.enablePullToRefresh(false);
        // Must follow findViewById: a(this) installs a WithDrawWebInterface bound to this
        // activity, whereas passing null would install the base bridge instead.
        mSceneSdkWebView.a(this);
        // Differs from the success page only in funid, 7 here and 6 there.
        mSceneSdkWebView.a(RequestHeaders.buildUrl("scenead_frontend_service/common?funid=7&appid=1"), true);
    }

    @OnClick({R.id.img_back})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The tracking call below runs after finish() whatever the id, so the click is still
        // recorded as the activity closes.
        if (view.getId() == R.id.img_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in instead of calling directly; e.g.
     * phone "12345" becomes tel:12345, and an empty string gives a bare tel: URI.
     */
    private void call(String phone) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public void updateTipStatus(int hasPackageFresh) {

    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, then the view is released and nulled so the guarded
        // callbacks below become no-ops.
        super.onDestroy();
        if (mSceneSdkWebView != null) {
            mSceneSdkWebView.s();
            mSceneSdkWebView = null;
        }

    }

    @Override
    public void callPhone(String phoneNum) {
        call(phoneNum);
    }

    /**
     * This page holds no success data, so the bridge's getWithdrawSuccessParams returns null to
     * the script here.
     */
    @Override
    public String getWithdrawSuccessParams() {
        return null;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Reached from the bridge's gotoSuccessPage; the three values travel as extras named amount,
     * orderNo and time, which WithdrawSuccessActivity's injector reads back under the same keys.
     */
    @Override
    public void gotoSuccessPage(int amount, String orderNo, long time) {
        ARouter.getInstance().build("/withdraw/success").withInt("amount", amount)
                .withString("orderNo", orderNo).withLong("time", time).navigation();
    }

    @Override
    public ViewGroup getBannerContainer() {
        return null;
    }

    @Override
    public ViewGroup getNativeAdGroup() {
        return null;
    }

    /**
     * Only navigates; this activity is not finished and stays underneath the login page.
     */
    @Override
    public void login() {
        ARouter.getInstance().build("/account/login").navigation();
    }

    @Override
    public void showRewardView(AdModuleExcitationBean data) {

    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean data) {

    }

    @Override
    public void showLoadingDialog() {
        if (mSceneSdkWebView != null) {
            mSceneSdkWebView.showLoadingDialog();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (mSceneSdkWebView != null) {
            mSceneSdkWebView.hideLoadingDialog();
        }
    }

    @Override
    public void showLoadingPage() {
        if (mSceneSdkWebView != null) {
            mSceneSdkWebView.showLoadingPage();
        }
    }

    @Override
    public void hideLoadingPage() {
        if (mSceneSdkWebView != null) {
            mSceneSdkWebView.hideLoadingPage();
        }
    }

    @Override
    public void enablePullToRefresh(boolean bEnable) {
        if (mSceneSdkWebView != null) {
            mSceneSdkWebView.enablePullToRefresh(bEnable);
        }
    }

    @Override
    public void enableOnResumeOnPause(boolean bEnable) {
        if (mSceneSdkWebView != null) {
            mSceneSdkWebView.enableOnResumeOnPause(bEnable);
        }
    }

    @Override
    public void enableOnBackPressed(boolean bEnable) {
        if (mSceneSdkWebView != null) {
            mSceneSdkWebView.enableOnBackPressed(bEnable);
        }
    }

    @Override
    public void pullToRefresh() {
        if (mSceneSdkWebView != null) {
            mSceneSdkWebView.pullToRefresh();
        }
    }

    @Override
    public void onRefreshComplete() {
        if (mSceneSdkWebView != null) {
            mSceneSdkWebView.onRefreshComplete();
        }
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * Passes the application context rather than the activity, along with this page's title
     * string.
     */
    @Override
    public void gotoSignPage() {
        ProtocolJumper.openSignPage(getApplicationContext(), "提现明细");
    }

    @Override
    public void reload() {
        if (mSceneSdkWebView != null) {
            mSceneSdkWebView.reload();
        }
    }

    @Override
    public void enableReloadWhenLogin(boolean bEnable) {
        if (mSceneSdkWebView != null) {
            mSceneSdkWebView.enableReloadWhenLogin(bEnable);
        }
    }
}
