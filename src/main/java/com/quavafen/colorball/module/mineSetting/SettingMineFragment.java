/*
 * Settings screen whose rows open other pages through ARouter or change the account binding.
 * onClick dispatches on the clicked view's id, and the feedback and about-us branches also record
 * a tracking event. When the user is logged in, the login row asks for confirmation and then calls
 * the presenter's logout; otherwise it opens the login route. The presenter reports back through
 * logoutSuccess or logoutFail, and onResume re-reads the login state so the row's label matches
 * what a click will do.
 */
package com.quavafen.colorball.module.mineSetting;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.colorball.R;
import com.quavafen.luckyremove.business.account.AccountInfo;
import com.quavafen.luckyremove.business.config.ConfigChecker;
import com.quavafen.luckyremove.business.constants.GameApiUrls;
import com.quavafen.luckyremove.business.fragment.BaseSimpleFragment;
import com.quavafen.luckyremove.business.net.RequestHeaders;
import com.quavafen.luckyremove.business.statistics.EventTracker;
import com.obraren.sceneadsdk.util.statusbar.StatusBarUtils;

public class SettingMineFragment extends BaseSimpleFragment<SettingMinePresenter> implements SettingMineView {

    @BindView(R.id.tv_wechat_login)
    TextView mTvWechatLogin;

    @BindView(R.id.fade_status_bar)
    View mFadeStatusBar;
    @BindView(R.id.activity_setting_debug_info)
    RelativeLayout mActivitySettingDebugInfo;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_setting_mine;
    }

    @Override
    protected SettingMinePresenter getPresenter() {
        // The fragment passes itself as the view, so logout results from this presenter come back
        // to logoutSuccess and logoutFail below.
        return new SettingMinePresenter(getContext(), this);
    }

    /**
     * 控件初始化设置
     */
    @Override
    public void firstInit() {
        StatusBarUtils.applyStatusBarHeight(getActivity(), mFadeStatusBar);
        StatusBarUtils.applyStatusBarStyle(getActivity());

        // Nothing here hides the debug row, so when isDebug() is false it keeps whatever
        // visibility the layout gives it.
        if (ConfigChecker.isDebug()) {
            mActivitySettingDebugInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击事件处理
     */
    @OnClick({R.id.activity_setting_feedback, R.id.activity_setting_debug_info, R.id.activity_wechat_login,
            R.id.activity_setting_user_protocol, R.id.activity_setting_about_us, R.id.activity_setting_private_protocol})
    public void onClick(View v) {
        // Each branch tests the id on its own rather than with else-if; a view has one id, so at
        // most one branch runs per click.
        int id = v.getId();
        if (id == R.id.activity_setting_feedback) {
            String url = RequestHeaders.buildUrl("scenead_frontend_service/common?funid=11&appid=1");
            ARouter.getInstance()
                    .build("/web/CommonWebViewPage")
                    .withString("title", getString(R.string.setting_feedback))
                    .withString("html", url).navigation();

            EventTracker.trackEvent("设置中心", "意见反馈");
        }

        if (id == R.id.activity_setting_about_us){
            ARouter.getInstance()
                    .build("/main/AboutusPage")
                    .navigation();

            EventTracker.trackEvent("设置中心", "关于我们");
        }

        if(id == R.id.activity_setting_debug_info){
            ARouter.getInstance()
                    .build("/debug/settingInfoPage")
                    .navigation();
        }

        // The title wraps the app name from resources, so it follows that string resource.
        if (id == R.id.activity_setting_private_protocol) {
            ARouter.getInstance()
                    .build("/web/CommonWebViewPage")
                    .withString("title", String.format("《%s隐私政策》", getString(R.string.app_name)))
                    .withString("html", RequestHeaders.buildUrl(GameApiUrls.PRIVACY_POLICY_URL)).navigation();

        }

        if (id == R.id.activity_setting_user_protocol) {
            ARouter.getInstance()
                    .build("/web/CommonWebViewPage")
                    .withString("title", String.format("《%s用户协议》", getString(R.string.app_name)))
                    .withString("html", RequestHeaders.buildUrl(GameApiUrls.USER_AGREEMENT_URL)).navigation();

        }

        if (id == R.id.activity_wechat_login) {
            // The action follows the stored login state at click time, not the row's label.
            if (AccountInfo.isLogin(getContext())) {
                new AlertDialog.Builder(getContext())
                        .setMessage("您确定取消绑定微信吗？")
                        .setPositiveButton("确定", (dialog, which) -> {
                            dialog.cancel();
                            // The presenter field may be null, in which case confirming closes the
                            // dialog without unbinding.
                            if (mPresenter != null) mPresenter.logout();
                        })
                        .setNegativeButton("取消", (dialog, which) -> {
                            dialog.cancel();
                        })
                        .create().show();
            } else {
                ARouter.getInstance().build("/account/login").navigation();
            }
        }
    }


    /**
     * These inherited callbacks do nothing on this screen.
     */
    @Override
    public void showEmpty() {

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
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The label is refreshed on every resume, so returning from the login page shows the new
        // state without any callback to this fragment.
        if (AccountInfo.isLogin(getContext())) {
            mTvWechatLogin.setText("取消绑定微信");
        } else {
            mTvWechatLogin.setText("登录绑定微信");
        }
    }

    @Override
    public void logoutFail(String msg) {
        // The presenter already replaces an empty server message with a default text, so msg is
        // shown as is.
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void logoutSuccess() {
        // Sets the label right away rather than waiting for the next resume.
        mTvWechatLogin.setText("登录绑定微信");
    }
}
