/*
 * Settings screen: it shows a title, reveals debug-only rows in debug builds, and keeps the
 * bind/unbind label on tvWechatLogin in step with the login state each time the screen resumes.
 * Row clicks open web pages, other routed pages or a debug screen through ARouter, and log
 * analytics events. Unbinding goes through SettingPresenter, which calls back into logoutSuccess
 * or logoutFail. The presenter is created in initView and released in onDestroy.
 */
package com.quavafen.colorball.module.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.colorball.R;
import com.quavafen.luckyremove.business.account.AccountInfo;
import com.quavafen.luckyremove.business.activity.BaseActivity;
import com.quavafen.luckyremove.business.config.ConfigChecker;
import com.quavafen.luckyremove.business.net.RequestHeaders;
import com.quavafen.luckyremove.business.statistics.EventTracker;
import com.obraren.cocossupport.view.CocosSettingActivity;

/**
 * Registers this screen under "/main/SettingPage" so other code can open it by path through
 * ARouter rather than by class.
 */
@Route(path = "/main/SettingPage")
public class SettingActivity extends BaseActivity implements SettingView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * The three debug rows are only made visible in debug builds; otherwise their visibility is
     * whatever the layout gives them.
     */
    @BindView(R.id.activity_setting_debug_info)
    RelativeLayout mActivitySettingDebugInfo;
    @BindView(R.id.activity_setting_environment_debug_info_icon)
    RelativeLayout mActivitySettingEnvironmentInfo;
    @BindView(R.id.activity_scan_debug_info)
    RelativeLayout mActivityScanDebugInfo;
    /**
     * Created in initView and told to drop its view in onDestroy, so it lives only as long as this
     * activity.
     */
    private SettingPresenter settingPresenter;
    @BindView(R.id.tv_wechat_login)
    TextView tvWechatLogin;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(getText(R.string.setting_center));
        settingPresenter = new SettingPresenter(this, this);
        // Only the visible state is forced here; nothing hides these rows when the check fails.
        if (ConfigChecker.isDebug()) {
            mActivitySettingDebugInfo.setVisibility(View.VISIBLE);
            mActivitySettingEnvironmentInfo.setVisibility(View.VISIBLE);
            mActivityScanDebugInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AccountInfo.isLogin(getApplicationContext())) {
            tvWechatLogin.setText("取消绑定微信");
        } else {
            tvWechatLogin.setText("登录绑定微信");
        }
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        // Ids that match no case fall through the switch and are still reported to analytics at
        // the end.
        switch (view.getId()) {
            case R.id.activity_setting_feedback:
                // The same endpoint is used for feedback and questions; only the funid query value
                // differs, and the web page receives the built URL in "html".
                String url = RequestHeaders.buildUrl("scenead_frontend_service/common?funid=11&appid=1");
                ARouter.getInstance().build("/web/CommonWebViewPage")
                        .withString("title", getString(R.string.setting_feedback))
                        .withString("html", url).navigation();
                EventTracker.track("设置中心", "意见反馈");
                break;
            case R.id.activity_setting_question:
                String questionUrl = RequestHeaders.buildUrl("scenead_frontend_service/common?funid=10&appid=1");
                ARouter.getInstance().build("/web/CommonWebViewPage")
                        .withString("title", getString(R.string.setting_question))
                        .withString("html", questionUrl).navigation();
                EventTracker.track("设置中心", "常见问题");
                break;
            case R.id.activity_setting_about_us:
                ARouter.getInstance().build("/main/AboutusPage")
                        .navigation();
                EventTracker.track("设置中心", "关于我们");
                break;
            case R.id.activity_setting_debug_info:
                ARouter.getInstance().build("/debug/settingInfoPage").navigation();
                break;
            case R.id.activity_wechat_login:

                // When logged in, unbinding needs confirmation first; when logged out, the click
                // goes straight to the login route.
                if (AccountInfo.isLogin(getApplicationContext())) {
                    new AlertDialog.Builder(this).setMessage("您确定取消绑定微信吗？")
                            .setPositiveButton("确定", (dialog, which) -> {
                                dialog.cancel();
                                settingPresenter.logout();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }).setNegativeButton("取消", (dialog, which) -> {
                        dialog.cancel();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }).create().show();
                } else {
                    ARouter.getInstance().build("/account/login").navigation();
                }
                break;
            case R.id.activity_setting_environment_debug_info_icon:
                ARouter.getInstance().build("/debug/switchEnvironment").navigation();
                break;
            case R.id.activity_scan_debug_info:
                startActivity(new Intent(getApplicationContext(), CocosSettingActivity.class));
                break;
        }
        // Runs after the switch for every click, so each branch is tracked once whether or not it
        // also logged its own event.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void logoutFail(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void logoutSuccess() {
        Toast.makeText(this, "取消绑定成功", Toast.LENGTH_SHORT).show();
        // Sets the label directly, because onResume will not run again while the screen stays in
        // front.
        tvWechatLogin.setText("登录绑定微信");
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the presenter after the base cleanup stops late logout results from reaching
        // this activity.
        settingPresenter.onDestroy();
    }
}
