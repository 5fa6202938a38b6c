/*
 * Abstract base for the app's fragments, adding analytics reporting and lifecycle bookkeeping.
 * onCreate reads the title and url arguments and, when isUseEventBus returns true, registers with
 * the default EventBus, which onDestroy undoes. The resume, pause, visibility, hidden and
 * view-created callbacks report to MobclickAgent and SensorsDataAutoTrackHelper, and MobclickAgent
 * pages are named by TAG, the full class name. The isPause, isDestroy, hasInit and hasSelect flags
 * record state for callers. tryInit runs the subclass's firstInit at most once it completes and
 * never after destruction, and getScreenUrl and getTrackProperties build tracking data from the
 * loaded title and url.
 */
package com.quavafen.luckyremove.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackFragmentAppViewScreen;
import com.quavafen.luckyremove.business.activity.SourcePageTracker;
import com.quavafen.luckyremove.business.constants.AppConfig;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@SensorsDataTrackFragmentAppViewScreen
public abstract class BaseFragment extends Fragment implements ScreenAutoTracker {

    /**
     * LOG Tag值
     */
    protected String TAG = getClass().getName();

    private boolean useEventBus;
    protected boolean isDestroy;
    protected boolean isPause;
    protected boolean hasInit;
    protected boolean hasSelect;

    protected boolean isUseEventBus() {
        return useEventBus;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // isPause is false before the first pause and between each onResume and the following
        // onPause.
        isPause = false;
        MobclickAgent.onPageStart(TAG);

        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        MobclickAgent.onPageEnd(TAG);
    }

    public void tryInit() {
        if (hasInit || isDestroy) {
            return;
        }
        firstInit();
        // hasInit is set only after firstInit returns, so if firstInit throws, the next tryInit
        // call runs it again.
        hasInit = true;
    }

    /**
     * 未选中
     */
    public void onUnSelected() {
        hasSelect = false;
    }

    /**
     * 选中
     */
    public void onSelected() {
        hasSelect = true;
    }

    public void onViewPageChange() {
        hasSelect = true;
    }

    public void onReselected() {

    }

    /**
     * 初始化操作, 已被{@link #tryInit()}包装过
     */
    public abstract void firstInit();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every creation, so a recreated fragment reads its title and url again from
        // the arguments the framework keeps.
        loadArguments();

        if (isUseEventBus()) {
            //注册事件
            EventBus.getDefault().register(this);
        }
    }

    String mTitle;
    String mUrl;

    /**
     * 加载参数，如title,url等
     */
    private void loadArguments() {
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            mUrl = getArguments().getString("url");
        }
    }

    /**
     * 可否finish掉
     *
     * @return 默认true
     */
    public boolean isCanFinish() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Set first, so that a tryInit call during or after teardown returns without running
        // firstInit.
        isDestroy = true;
        try {
            JSONObject properties = new JSONObject();
            properties.put("$url", getScreenUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Checks the field directly; must agree with isUseEventBus used at registration.
        if (useEventBus) {
            //反注册事件
            EventBus.getDefault().unregister(this);
        }
        // The superclass teardown runs last, after the event-bus unregistration step.
        super.onDestroy();
    }

    public void onNewIntent(Intent intent) {

    }

    public boolean isDestroy() {
        return isDestroy;
    }

    public boolean isPause() {
        return isPause;
    }

    public boolean hasInit() {
        return hasInit;
    }

    public boolean hasSelect() {
        return hasSelect;
    }

    public void setHasSelect(boolean hasSelect) {
        this.hasSelect = hasSelect;
    }

    /**
     * 返回键事件处理
     *
     * @return true-消耗该事件 false-传递事件
     */

    public abstract boolean onBackPressed();

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public String getScreenUrl() {
        // mUrl takes precedence over mTitle: with mUrl "home" and mTitle "Tasks", the result is
        // the prefix followed by "page_url=home"; with both empty, only the prefix is returned.
        String screenUrl = "xmaili" + AppConfig.customerServiceNumber + "://";
        if (!TextUtils.isEmpty(mUrl)) {
            screenUrl += String.format("page_url=%s", mUrl);
        } else if (!TextUtils.isEmpty(mTitle)) {
            screenUrl += String.format("page_title=%s", mTitle);
        }
        return screenUrl;
    }


    public String getTitle() {
        return mTitle;
    }

    public <T extends View> T findViewById(@IdRes int id) {
        if (getView() != null) {
            // getView is null before the view is created and after it is destroyed, so this
            // returns null then and callers must handle that.
            return getView().findViewById(id);
        }

        return null;
    }

    @Override
    public JSONObject getTrackProperties() {
        try {
            JSONObject properties = new JSONObject();
            // The source page is read from the SourcePageTracker singleton each time the tracker
            // asks; a null mTitle leaves out the "$title" key, because org.json drops keys put
            // with null.
            properties.put("$title", mTitle).put("source_page", SourcePageTracker.getInstance().getSourcePage());
            return properties;
        } catch (Exception e) {
        }
        // Reached only when building the object threw, in which case the tracker receives null
        // instead of properties.
        return null;
    }

    public void finishLaunchInit() {

    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Default hooks that do nothing; subclasses may override them to react to tab and pager
     * changes.
     */
    public void setSubTab(int position) {

    }

    public void onPageScrollStateChanged(int state, int position) {
    }
}
