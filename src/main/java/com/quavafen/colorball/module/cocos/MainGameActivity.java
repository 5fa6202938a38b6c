/*
 * Game screen activity, reached by the router path below, that hosts the game from AppActivity and
 * drives GamePresenter. onCreate builds the presenter and starts its startup requests. It then
 * adds a bottom banner container to the inherited mFrameLayout and, in debug builds, a server
 * switch label. onResume and onPause feed session time to analytics and report each foreground
 * stretch as a "game_quit" event; onDestroy releases the ad and the presenter.
 */
package com.quavafen.colorball.module.cocos;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.colorball.R;
import com.quavafen.colorball.module.helper.AppHelper;
import com.quavafen.luckyremove.business.config.ConfigChecker;
import com.umeng.analytics.MobclickAgent;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/main/MainGamePage")
public class MainGameActivity extends AppActivity implements LoadStatusView {

    private GamePresenter presenter;
    private FrameLayout bannerContainer;
    /**
     * Static, so it holds the last onResume time of any instance of this activity.
     */
    private static long lastResumeTime;
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        overridePendingTransition(0, 0);
        // Must come before initAdContainer, which loads the banner only when the presenter exists.
        presenter = new GamePresenter(this, this);
        presenter.fetchDistinctId();
        presenter.fetchLaunchAdDelay();
        // 获取渠道
        presenter.startChannelPolling();
        AppHelper.init(this);
        initAdContainer();
        // 测试开关，方便切换测试线或正式线，debug下该开关位于右下角
        showTestSwitch();

    }

    /**
     * Adds a grey bottom-right label naming the current server (test or production); tapping it
     * opens the settings page. Nothing is added in release builds or when mFrameLayout is null.
     */
    private void showTestSwitch() {
        if (!ConfigChecker.isDebug()) {
            return;
        }
        if (mFrameLayout != null) {
            FrameLayout.LayoutParams switchLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            switchLayoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.cpt_67dp);
            switchLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            TextView switchView = new TextView(MainGameActivity.this);
            switchView.setBackgroundColor(Color.GRAY);
            switchView.setTextColor(Color.parseColor("#FFFFFF"));
            switchView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            switchView.setText(ConfigChecker.isTestServer() ? "(测试服 点击切换) " : "(正式服 点击切换) ");
            mFrameLayout.addView(switchView, switchLayoutParams);
            switchView.setOnClickListener(MainGameActivity::openSettings);
        }
    }

    @SensorsDataInstrumented
    private static void openSettings(View v) {
        ARouter.getInstance().build("/main/SettingPage").navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Places a transparent full-width container at the bottom of mFrameLayout and asks the
     * presenter to fill it with the banner ad; with no mFrameLayout neither happens.
     */
    private void initAdContainer() {
        if (mFrameLayout != null) {
            FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            bannerLayoutParams.gravity = Gravity.BOTTOM;
            bannerContainer = new FrameLayout(MainGameActivity.this);
            bannerContainer.setBackgroundColor(Color.TRANSPARENT);
            mFrameLayout.addView(bannerContainer, bannerLayoutParams);
            if (presenter != null) {
                presenter.loadBannerAd(MainGameActivity.this, bannerContainer);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 把presenter在view层释放
        if (presenter != null) {
            presenter.releaseAd();
            presenter.onDestroy();
            presenter = null;
        }
        destroyed = true;
    }

    @Override
    public void finishLoadMore() {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        lastResumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Seconds in the foreground since the last resume, truncated: resumed at 10,000 ms and
        // paused at 75,500 ms gives 65.
        reportQuitDuration((int) ((System.currentTimeMillis() - lastResumeTime) / 1000));
    }

    /**
     * Sends the duration under "app_duration" as the "game_quit" event and also logs the JSON in
     * debug builds; a JSON error is only printed.
     */
    public void reportQuitDuration(long duration) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("app_duration", duration);
            if (ConfigChecker.isDebug()) {
                Log.e("AppQuitUtils", jsonObj.toString());
            }
            StatisticsTracker.getInstance(getContext()).track("game_quit", jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
