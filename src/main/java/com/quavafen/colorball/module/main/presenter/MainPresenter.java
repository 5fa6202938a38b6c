/*
 * Runs the main screen's tab setup. An IMEI update leads to a background load that first shows any
 * cached tab list, then asks the server and stores the reply. Tab beans are sorted and turned into
 * fragments, and the positions of the weather, step and mine tabs are kept for later queries. Side
 * calls fetch the analytics id, the activity channel (retried on a timer) and the launch ad delay
 * into static holders. Results reach the view on the UI thread. After onDestroy the destroyed flag
 * turns pending updates into no-ops, and view, api and context are dropped.
 */
package com.quavafen.colorball.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.quavafen.colorball.module.fragment.EmptyFragment;
import com.quavafen.colorball.module.fragment.IdiomFragment;
import com.quavafen.colorball.module.game.QBGameSdkFragment;
import com.quavafen.colorball.module.main.bean.MainTabBean;
import com.quavafen.colorball.module.main.data.MainCacheStore;
import com.quavafen.colorball.module.main.data.MainTabApi;
import com.quavafen.colorball.module.main.view.MainTabListener;
import com.quavafen.colorball.module.mineSetting.SettingMineFragment;
import com.quavafen.colorball.module.news.NewsWrapperFragment;
import com.quavafen.colorball.module.steppage.StepFragment;
import com.quavafen.luckyremove.base.thread.ThreadUtils;
import com.quavafen.luckyremove.base.utils.CommonUtils;
import com.quavafen.luckyremove.base.utils.ToastUtil;
import com.quavafen.luckyremove.business.channel.ActivityChannelManager;
import com.quavafen.luckyremove.business.fragment.BaseFragment;
import com.quavafen.luckyremove.business.presenter.PresenterLifecycle;
import com.quavafen.luckyremove.business.statistics.DistinctIdHelper;
import com.quavafen.luckyremove.business.statistics.EventTracker;
import com.quavafen.luckyremove.business.net.CommonServerError;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.net.bean.SensorsDistinctId;
import com.quavafen.luckyremove.business.utils.DebugLog;
import com.quavafen.luckyremove.business.utils.LaunchAdTimer;
import com.quavafen.luckyremove.business.web.SceneSdkWebFragment;
import com.quavafen.weather.WeatherFragment;
import com.quavafen.weather.mine.WeatherMineFragment;
import com.obraren.sceneadsdk.ad.loader.pipigame.PipiGameActivity;
import com.obraren.sceneadsdk.core.AppVersion;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.wheel.WheelActivity1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the main tab screen: loads tab data from cache and network, builds the tab fragments
 * and reports results to the view via {@link MainTabListener}.
 * <p>
 * {@link #destroyed} guards callbacks after destroy.
 */
public class MainPresenter implements PresenterLifecycle {


    /**
     * This preferences file holds only the money float count.
     */
    private static final String SP_NAME = "sp_main_module";

    private static final String KEY_SHOW_MONEY_FLOAT = "key_show_money_float";

    private final MainCacheStore cacheStore;

    private @Nullable MainTabApi tabApi;

    /**
     * Set by loadTabData from the cached list and passed with every view update, including the
     * null updates sent on failure.
     */
    private boolean hasCachedTabs;

    private boolean destroyed;

    private @Nullable MainTabListener view;

    private @Nullable Context context;

    /**
     * -1 means not yet read from preferences, and getMoneyFloatCount loads it on first use.
     */
    private int moneyFloatCount = -1;

    /**
     * Stays -1 until createFragments meets a tab with id 3 or 8, and holds a position in the
     * sorted tab list.
     */
    private int mineTabIndex = -1; //  index of mine tab in list

    /**
     * Stays -1 until createFragments meets a type 1 tab with id 0.
     */
    private int weatherTabIndex = -1;

    /**
     * Stays -1 until createFragments meets a type 1 tab with id 7.
     */
    private int stepTabIndex = -1;

    // 渠道id重试次数
    private int retryCount = 0;
    /**
     * Non-null only while a channel retry schedule runs, which lets startRetryTimer keep to a
     * single timer.
     */
    private @Nullable Timer retryTimer;


    public MainPresenter(Context context, MainTabListener view) {
        this.context = context;
        // The api and cache get the application context. The given context is kept for IMEI reads,
        // toasts and preferences, and onDestroy releases it.
        Context applicationContext = context.getApplicationContext();
        tabApi = new MainTabApi(applicationContext);
        cacheStore = new MainCacheStore(applicationContext);
        this.view = view;
        this.destroyed = false;
    }

    /**
     * Whether IMEI can be treated as available (also records the state for cross-session cache).
     */
    private boolean isImeiAvailable() {
        // Once any IMEI is seen the flag is saved, so later sessions with an empty IMEI still
        // count as available.
        if (!TextUtils.isEmpty(CommonUtils.getImei(context))) {
            cacheStore.setPhoneStateCached(true);
            return true;
        }
        return cacheStore.isPhoneStateCached();
    }

    private void storePhoneStateFlag(boolean value) {
        cacheStore.setPhoneStateCached(value);
    }

    /**
     * Updates the IMEI and then loads tabs when the permission is granted, the IMEI is known
     * or the SDK level is above 28.
     */
    public void loadTabsAfterImeiUpdate(boolean isPhoneStatePermissionEnable) {
        if (context == null) {
            return;
        }
        LogUtils.d("yzh", "loadTabAfterUpdateImei " + isPhoneStatePermissionEnable);

        // P is API 28, so on Android 10 and above tabs load without the permission or a known
        // IMEI. When none of the three holds, this call does nothing and no tabs load.
        if (isPhoneStatePermissionEnable || isImeiAvailable() || Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // The reply object is not used, and completion alone triggers the load.
            ActivityChannelManager.updateImei(context, (ignored) -> onImeiUpdated(ignored));
        }
    }

    private void onImeiUpdated(JSONObject object) {
        LogUtils.d("yzh", "tryloadCacheTabData false");
        // false means no loading dialog, so a failed request shows no toast.
        loadTabsInBackground(false);
        storePhoneStateFlag(true);
        // Starts the channel retry only if the channel is still unknown, as checked in
        // startRetryTimer.
        startRetryTimer();
    }


    public void loadSensorsDistinctId() {
        tabApi.loadStartUp(new NetworkResultHelper<SensorsDistinctId>() {
            @Override
            public void onSuccess(@Nullable SensorsDistinctId object) {
                // A null result is skipped, and failures are dropped in onFail.
                saveDistinctId(object);
            }

            public void saveDistinctId(@Nullable SensorsDistinctId distinctId) {
                if (distinctId != null) {
                    DistinctIdHelper.saveDistinctId(context, distinctId.getDistinctId());
                    // The same id is stored locally and used to log in to Sensors Analytics.
                    SensorsDataAPI.sharedInstance().login(distinctId.getDistinctId());
                }
            }

            @Override
            public void onFail(CommonServerError error) {
            }
        });
    }

    /**
     * 根据tab list 生成相应的fragment list，此函数主要进行tab 业务逻辑
     */
    @Nullable
    public ArrayList<BaseFragment> createFragments(@Nullable List<MainTabBean> tabList) {
        LogUtils.d("yzh", "initFragment " + (tabList == null ? 0 : tabList.size()));
        ArrayList<BaseFragment> fragmentList = new ArrayList<BaseFragment>();

        // A null list gives null, while an empty list gives an empty fragment list.
        if (tabList == null) return null;
        // Sorts the caller's list in place by getIndex, so the caller sees it reordered.
        Collections.sort(tabList, (o1, o2) -> compareTabIndex(o1, o2));

        for (int i = 0; i < tabList.size(); ++i) {
            Bundle args = new Bundle();
            MainTabBean tab = tabList.get(i);

            BaseFragment fragment = null;
            int type = tab.getType();
            LogUtils.d("yzh", "tab type : " + type);
            // Tabs of a type other than 1, 2 or 4, and type 1 ids outside 0 to 8, get no fragment
            // and are skipped. i still advances for them, so recorded indices count them.
            if (type == 1) {
                switch (tab.getId()) {
                    case 0:
                        this.weatherTabIndex = i;
                        fragment = new WeatherFragment();
                        break;
                    case 1:
                        fragment = new NewsWrapperFragment();
                        break;
                    case 2:
                        fragment = new QBGameSdkFragment();
                        break;
                    case 3:
                        this.mineTabIndex = i;
                        fragment = new WeatherMineFragment();
                        break;
                    case 4:
                        fragment = new IdiomFragment();
                        break;
                    // Ids 5 and 6 get placeholder pages, and handleTabAction opens an activity for
                    // these ids instead.
                    case 5:
                    case 6:
                        fragment = new EmptyFragment();
                        break;
                    case 7:
                        this.stepTabIndex = i;
                        fragment = new StepFragment();
                        break;
                    case 8:
                        // Ids 3 and 8 both set mineTabIndex, so if both appear the later one in
                        // sorted order wins.
                        this.mineTabIndex = i;
                        fragment = new SettingMineFragment();
                        break;
                }
            } else if (type == 2) {
                fragment = new SceneSdkWebFragment();
            } else if (type == 4) {
                fragment = new EmptyFragment();
            }

            if (fragment != null) {
                // Each fragment reads its id, url and title from these argument keys.
                args.putInt("key_tab_id", tab.getId());
                args.putString("key_tab_url", tab.getUrl());
                args.putString("key_tab_name", tab.getTitle());
                fragment.setArguments(args);
                fragmentList.add(fragment);
            }
        }
        return fragmentList;
    }

    /**
     * Compares sort order of two tabs for {@link #createFragments(List)} sorting.
     */
    private static int compareTabIndex(@NonNull MainTabBean tab1, @NonNull MainTabBean tab2) {
        // Equal indices give -1, never 0: tabs indexed 2 and 2 compare as -1 in both orders, and a
        // null tab compares as smaller.
        if (tab1 == null || tab2 == null) {
            return -1;
        }
        if (tab1.getIndex() > tab2.getIndex()) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * 处理风格跳转
     */
    public boolean openTabStyle(@NonNull MainTabBean tabInfo, Context context) {
        if (tabInfo == null) {
            return false;
        }
        int tabType = tabInfo.getType();
        // Only type 4 tabs jump to a style. true means the jump ran without an exception, and
        // false covers other types and failures.
        if (tabType == 4) {
            try {
                AppVersion.jumpToStyle(context,
                        tabInfo.getStyle());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }


    /**
     * 请求tabs
     */
    private void loadTabsInBackground(boolean showLoadingDialog) {
        // Runs off the UI thread, and results come back through scheduleTabUpdate.
        ThreadUtils.runInBackground(() -> loadTabData(showLoadingDialog));
    }

    /**
     * 加载本地缓存、更新本地数据
     */
    private void loadTabData(boolean showLoadingDialog) {
        // A non-empty cache is shown at once, and the request then passes forceRefresh only when
        // that cache parsed empty. Example: the cache holds 4 tabs, so the view gets them with
        // hasCachedTabs true, and the server reply is only stored, not shown.
        String cacheStr = cacheStore.getContentList();
        if (!TextUtils.isEmpty(cacheStr)) {
            try {
                List<MainTabBean> cacheTabList = JSON.parseArray(cacheStr, MainTabBean.class);
                hasCachedTabs = cacheTabList != null && cacheTabList.size() > 0;
                LogUtils.d("yzh", "loadTabData from cache " + (hasCachedTabs ? cacheTabList.size() : 0));
                scheduleTabUpdate(cacheTabList);
                requestTabs(showLoadingDialog, !hasCachedTabs);
            } catch (Exception e) {
                // If parsing or posting fails, a plain network load follows. A throw from that is
                // retried once, and a second throw leaves the background task.
                try {
                    loadTabs(showLoadingDialog);
                } catch (Exception e2) {
                    loadTabs(showLoadingDialog);
                }
            }
        } else {
            LogUtils.d("yzh", "loadTabData from net ");
            loadTabs(showLoadingDialog);
        }
    }

    public void loadTabs(boolean showLoadingDialog) {
        // true makes the server reply go to the view.
        requestTabs(showLoadingDialog, true);
    }

    /**
     * Calls the tab list API; shows a network error toast on failure when showLoadingDialog is set.
     */
    private void requestTabs(boolean showLoadingDialog, boolean forceRefresh) {
        try {
            LogUtils.d("yzh", "loadTabData inner");
            // forceRefresh becomes onTabsResponse's updateUI.
            tabApi.loadTabs(
                    (jsonObject) -> onTabsResponse(forceRefresh, jsonObject),
                    (error) -> onTabsError(showLoadingDialog, error));
        } catch (JSONException e) {
            e.printStackTrace();
            // Posting null tells the view the load failed.
            scheduleTabUpdate(null);
            if (showLoadingDialog) {
                showNetworkError();
            }
        }
    }

    private void onTabsResponse(boolean updateUI, JSONObject response) {
        try {
            // optString gives an empty string when data is absent.
            String dataJson = response.optString("data");
            LogUtils.d("yzh", "loadTabData inner result dataJson: " + dataJson);
            List<MainTabBean> newTabList = JSON.parseArray(dataJson, MainTabBean.class);
            // The raw data string is stored so the next loadTabData parses the same JSON, and
            // setContentList ignores "{}".
            if (newTabList != null && cacheStore != null) {
                cacheStore.setContentList(dataJson);
            }
            if (updateUI) {
                scheduleTabUpdate(newTabList);
            }
        } catch (Exception ignored) {
            // Any parse or view-posting exception ends in a single null update.
            scheduleTabUpdate(null);
            return;
        }
    }

    private void onTabsError(boolean showLoadingDialog, VolleyError error) {
        // Errors always post null, even after cached tabs were shown, and the view also receives
        // hasCachedTabs.
        scheduleTabUpdate(null);
        if (showLoadingDialog) {
            showNetworkError();
        }
    }


    private void showNetworkError() {
        ToastUtil.show(context, "网络开小差，请重新点击");
    }

    private void scheduleTabUpdate(List<MainTabBean> tabs) {
        // Checked here before posting and again on the UI thread, because onDestroy may run
        // between the two.
        if (destroyed)
            return;
        ThreadUtils.runInUIThread(() -> updateTabs(tabs));
    }

    private void updateTabs(List<MainTabBean> tabs) {
        if (destroyed)
            return;
        // The view also gets hasCachedTabs.
        view.updateTabView(tabs, hasCachedTabs);
    }

    /**
     * Stops the channel retry timer and drops view, api and context references.
     */
    @Override
    public void onDestroy() {
        // Cancelling stops further runs of the channel retry task.
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }
        destroyed = true;
        view = null;
        tabApi = null;
        context = null;
    }


    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }


    public int getMineTabIndex() {
        return mineTabIndex;
    }

    public int getMoneyFloatCount() {
        // Read once from the private preferences file, with 0 when nothing is stored.
        if (moneyFloatCount == -1) {
            moneyFloatCount = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(KEY_SHOW_MONEY_FLOAT, 0);
        }
        return moneyFloatCount;
    }

    public void incrementMoneyFloatCount() {
        // Starts from the in-memory value, so getMoneyFloatCount must run first: from the unloaded
        // -1 the stored count would become 0. apply writes asynchronously.
        moneyFloatCount++;
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_SHOW_MONEY_FLOAT, moneyFloatCount).apply();
    }

    private void openPipiGame(@Nullable Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, PipiGameActivity.class);
        context.startActivity(intent);
    }

    private void openWheel(@Nullable Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, WheelActivity1.class);
        context.startActivity(intent);
    }

    /**
     * Handles bottom-tab actions: 5 opens the pipi game, 6 opens the wheel.
     */
    public boolean handleTabAction(Context context, int tabId) {
        // Any other id is reported as not handled.
        boolean handled = true;
        switch (tabId) {
            case 5:
                openPipiGame(context);
                break;
            case 6:
                openWheel(context);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * 获取渠道号
     */
    private void requestActivityChannel() {
        // Skips the request once a channel is known, and errors are ignored through ignoreError.
        if (!TextUtils.isEmpty(ActivityChannelManager.getActivityChannel(context))) {
            return;
        }
        tabApi.loadActivityChannel((o) -> saveActivityChannel(o), (e) -> ignoreError(e));
    }

    private static void saveActivityChannel(JSONObject jsonObject) {
        if (null != jsonObject) {
            // A missing activityChannel gives an empty string and a missing isNewVer gives false.
            JSONObject dataObject = jsonObject.optJSONObject("data");
            DebugLog.log("getActivityChannel : " + dataObject);
            if (dataObject != null) {
                String channel = dataObject.optString("activityChannel");
                boolean isNew = dataObject.optBoolean("isNewVer");
                // The channel is pushed to the channel manager, the ad SDK version holder and the
                // event tracker.
                ActivityChannelManager.setActivityChannel(channel);
                ActivityChannelManager.setNewVersion(isNew);
                AppVersion.setActivityChannel(channel);
                EventTracker.setChannel(channel);
            }
        }
    }

    /**
     * 定时重新获取渠道id函数，最多10次，5秒一次
     */
    private void startRetryTimer() {
        // Needs the new-version flag and an empty channel, and the null check on retryTimer keeps
        // a single schedule.
        if (!ActivityChannelManager.isNewVersion() || !TextUtils.isEmpty(ActivityChannelManager.getActivityChannel(context))) {
            return;
        }
        if (retryTimer != null) {
            return;
        }
        retryTimer = new Timer();
        TimerTask channelRetryTask = new TimerTask() {
            @Override
            public void run() {
                // The counter rises before the check. Runs 1 to 10 send a request, and run 11
                // stops and resets it, so at most 10 requests go out at 0, 5, ... 45 seconds, on
                // the Timer's own thread.
                retryCount++;
                if (!ActivityChannelManager.isNewVersion() ||
                        !TextUtils.isEmpty(ActivityChannelManager.getActivityChannel(context)) ||
                        retryCount > 10) {
                    retryCount = 0;
                    // Cancelling from inside the task ends the schedule, and clearing the field
                    // lets a later startRetryTimer create a new one.
                    retryTimer.cancel();
                    retryTimer = null;
                    return;
                }

                requestActivityChannel();
            }
        };

        try {
            retryTimer.schedule(channelRetryTask, 0, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取页面加载时间间隔
     */
    public void loadLaunchAdDelay() {
        // A failed request resets the delay to 0.
        tabApi.loadPageStartUpTime((o) -> saveLaunchAdDelay(o), (e) -> resetLaunchAdDelay(e));
    }

    /**
     * A missing or null "data" field resets the launch ad delay to 0.
     */
    private static void saveLaunchAdDelay(JSONObject jsonObject) {
        if (null != jsonObject && !jsonObject.isNull("data")) {
            try {
                // optInt yields 0 when data is not a number.
                LaunchAdTimer.delaySeconds = jsonObject.optInt("data");
            } catch (Exception e) {
                LaunchAdTimer.delaySeconds = 0;
            }
        } else {
            LaunchAdTimer.delaySeconds = 0;
        }
    }

    private static void resetLaunchAdDelay(VolleyError error) {
        LaunchAdTimer.delaySeconds = 0;
    }

    public void setHomeTabFlag(int index) {
        // Example: weather tab at 0 and step tab at -1, so index 0 sets coldLaunch true and index
        // 2 sets it false.
        LaunchAdTimer.coldLaunch = index == this.weatherTabIndex || index == this.stepTabIndex;
    }

    private static void ignoreError(VolleyError e) {
    }

    public boolean isGameTab(int id) {
        // The same ids that handleTabAction opens as activities and createFragments maps to
        // placeholder pages.
        return id == 5 || id == 6;
    }

}
