package com.quavafen.colorball.module.lauch;

import androidx.appcompat.app.AlertDialog;

import com.quavafen.colorball.R;
import com.quavafen.colorball.module.cocos.model.UpgradeInfo;
import com.quavafen.colorball.module.main.view.LaunchFinishCallback;
import com.quavafen.colorball.module.main.view.StartupView;
import com.quavafen.luckyremove.business.activity.BaseSimpleActivity;
import com.quavafen.luckyremove.business.utils.LaunchAdTimer;
import com.quavafen.luckyremove.business.utils.PreferenceHelper;

/**
 * The launcher screen: protocol check (and dialog), app info, upgrade check, then the first main tab. Started by
 * LaunchAdTimer, it shows only the launch ad and then returns to the page the user left.
 */
public class LaunchActivity extends BaseSimpleActivity<LaunchPresenter> implements LaunchView, LaunchFinishCallback {

    /**
     * False when the app was pulled back to the front (GamePullbackHelper): the launch screen then
     * returns to the running page instead of opening the main tab again.
     */
    public static boolean isLaunchMainPage = true;

    @Override
    protected LaunchPresenter getPresenter() {
        return new LaunchPresenter(this, this);
    }

    @Override
    protected int getContentViewId() {
        // The ad run has its own layout, so initView looks up launch_startupview only in that
        // case.
        return isLaunchAd() ? R.layout.activity_launch_ad : R.layout.activity_launch;
    }

    private boolean isLaunchAd() {
        return getIntent().getBooleanExtra(LaunchAdTimer.INTENT_KEY_LAUNCH_AD, false);
    }

    @Override
    protected void initView() {
        if (isLaunchAd()) {
            StartupView startupView = findViewById(R.id.launch_startupview);
            startupView.setOnFinishLaunchCallback(this);
            // Added as a lifecycle observer so it follows this screen's start, stop and destroy.
            getLifecycle().addObserver(startupView);
            return;
        }
        // This is the normal launch chain: protocol, app info, upgrade check, then tabs. Each step
        // is started from the previous step's callback.
        mPresenter.checkProtocol();
    }

    /** The launch ad is over: back to the page the user left, as after the pull-back. */
    @Override
    public void finishLaunch() {
        // Reset so that the next normal launch opens the main tab again.
        isLaunchMainPage = true;
        finish();
    }

    @Override
    public void onProtocolDialogShow(boolean show, String text) {
        if (!show) {
            mPresenter.loadAppInfo(false);
            return;
        }
        // The dialog can't be cancelled, so the chain only continues through the agree button.
        // There is no decline path here.
        new AlertDialog.Builder(this)
                .setTitle(R.string.launch_protocol_title)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(R.string.launch_protocol_agree, (dialog, which) -> {
                    PreferenceHelper preferences = PreferenceHelper.getInstance(this);
                    preferences.putBoolean("protocolDialogAgreeKey", true);
                    preferences.commit();
                    mPresenter.setAgreed(true);
                    mPresenter.loadAppInfo(false);
                })
                .show();
    }

    @Override
    public void onGetInfoSuccess() {
        mPresenter.checkUpgrade();
    }

    @Override
    public void onUpgradeApp(UpgradeInfo config) {
        mPresenter.showUpgradeDialog(config, getSupportFragmentManager());
    }

    @Override
    public void onUpgradeDialogDismiss() {
        // A pull-back launch finishes here instead, and resets the flag for the next launch.
        if (isLaunchMainPage) {
            mPresenter.loadMainTabs();
        } else {
            isLaunchMainPage = true;
            finish();
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
