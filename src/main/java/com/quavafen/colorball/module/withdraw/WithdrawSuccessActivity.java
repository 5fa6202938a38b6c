/*
 * Shows the withdraw-success web page at route /withdraw/success and serves the page's bridge
 * calls. The extras amount, orderNo and time are written into the @Autowired fields by
 * WithdrawSuccessActivity$$ARouter$$Autowired, and getWithdrawSuccessParams hands them back to the
 * page script as JSON. initView installs this activity as the bridge callback, then calls a with
 * the funid=6 URL. gotoSignPage records an event, opens the main page with tabId 0 and finishes.
 * Other callbacks navigate, finish, or forward to the web view under a null check.
 */
package com.quavafen.colorball.module.withdraw;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.colorball.R;
import com.quavafen.luckyremove.business.activity.BaseActivity;
import com.quavafen.luckyremove.business.net.RequestHeaders;
import com.quavafen.luckyremove.business.statistics.EventTracker;
import com.obraren.sceneadsdk.extra_reward.data.AdModuleExcitationBean;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/withdraw/success")
public class WithdrawSuccessActivity extends BaseActivity implements WithdrawPageCallback {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    private WithDrawWebView mSceneSdkWebView;

    /**
     * Package-private rather than private because the injector in this package assigns them
     * directly; WithdrawDetailActivity.gotoSuccessPage sends matching extras.
     */
    @Autowired
    int amount;
    @Autowired
    String orderNo;
    @Autowired
    long time;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_withdraw_success;
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    protected void initView() {
        mSceneSdkWebView = findViewById(R.id.with_draw_webview);
        mSceneSdkWebView.enablePullToRefresh(false);
        // a(this) installs a WithDrawWebInterface bound to this activity, which is the path by
        // which the page reaches getWithdrawSuccessParams.
        mSceneSdkWebView.a(this);
        mSceneSdkWebView.a(RequestHeaders.buildUrl("scenead_frontend_service/common?funid=6&appid=1"), true);
        tvTitle.setText("提现成功");
    }

    @Override
    public void updateTipStatus(int hasPackageFresh) {
    }

    @Override
    protected void onDestroy() {
        // After super.onDestroy the view is released and nulled so the guarded pass-through
        // methods below stop forwarding.
        super.onDestroy();
        if (mSceneSdkWebView != null) {
            mSceneSdkWebView.s();
            mSceneSdkWebView = null;
        }

    }

    @Override
    public void login() {
        ARouter.getInstance().build("/account/login")
                .navigation();
    }

    @Override
    public void callPhone(String phoneNum) {

    }

    /**
     * Builds JSON from the injected fields, e.g. amount=500, orderNo="A1", time=42 gives amount
     * 500, orderNo "A1" and time 42. A null orderNo makes put drop the key, so it is absent from
     * the output. The catch only logs, and the string is returned either way.
     */
    @Override
    public String getWithdrawSuccessParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("amount", amount);
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void gotoSuccessPage(int amount, String orderNo, long time) {

    }

    /**
     * Bound to img_back by the view binding; unlike the detail page, this click is not passed to a
     * tracking helper.
     */
    @OnClick({R.id.img_back})
    public void back() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return null;
    }

    @Override
    public ViewGroup getNativeAdGroup() {
        return null;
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
     * Reached from the bridge's gotoSignPage; the event is tracked before navigating, and finish()
     * removes this page once the main page is opened.
     */
    @Override
    public void gotoSignPage() {
        EventTracker.track("提现成功", "继续去赚钱");
        ARouter.getInstance().build("/main/MainPage")
                .withInt("tabId", 0)
                .navigation();
        finish();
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
