/*
 * Runs the launch screen's startup steps and reports each outcome to a LaunchView. checkProtocol
 * either reuses a stored agreement or asks the server whether the privacy dialog is needed.
 * loadAppInfo loads app info once, gated on a known device ID, a cached flag or the Android
 * version. checkUpgrade fetches upgrade data for the view, which then calls showUpgradeDialog to
 * show the optional or forced dialog and record tracking events. loadMainTabs fetches the tab list
 * and opens the first tab's URL in a full-screen web page. Every network callback checks destroyed
 * and view before it touches the view.
 */
package com.quavafen.colorball.module.lauch;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.quavafen.colorball.module.cocos.model.UpgradeInfo;
import com.quavafen.colorball.module.main.bean.MainTabBean;
import com.quavafen.colorball.module.main.data.MainCacheStore;
import com.quavafen.colorball.module.main.data.MainTabApi;
import com.quavafen.luckyremove.base.utils.CommonUtils;
import com.quavafen.luckyremove.base.utils.ToastUtil;
import com.quavafen.luckyremove.business.info.AppInfoLoader;
import com.quavafen.luckyremove.business.presenter.BasePresenter;
import com.quavafen.luckyremove.business.utils.PreferenceHelper;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;
import com.obraren.sceneadsdk.web.CommonWebViewActivity;
import com.obbevan.upgradeapp.ForceUpgradeAppDialog;
import com.obbevan.upgradeapp.JsonPayload;
import com.obbevan.upgradeapp.UpgradeAppDialog;
import com.obbevan.upgradeapp.utils.AppUtils;
import com.obbevan.upgradeapp.utils.UpgradeDialogManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the launch screen: privacy-protocol check, app-info load, upgrade check and
 * dialog, and the jump to the first main tab. Async callbacks may arrive after destroy(), so view
 * access is guarded by destroyed and a null check.
 */
public class LaunchPresenter extends BasePresenter<LaunchView> {
    /**
     * Holds the phone-state flag that isDeviceIdKnown reads and writes and setAgreed overwrites.
     */
    private final MainCacheStore cacheStore;

    private String pendingText;

    /**
     * Created on the first showUpgradeDialog call and reused by later calls.
     */
    private UpgradeDialogManager upgradeDialog;

    /**
     * 网络请求接口类
     */
    @Nullable
    private MainTabApi launchApi;

    /**
     * Set once, by the first onInfoLoaded, so the view gets onGetInfoSuccess at most once per
     * presenter.
     */
    private boolean infoLoaded;

    public LaunchPresenter(Context context, LaunchView iView) {
        super(context, iView);
        // Cleared to null in onDestroy, and every public request method returns early while it is
        // null.
        launchApi = new MainTabApi(context);
        this.cacheStore = new MainCacheStore(context);
    }

    /**
     * A stored agreement reports "no dialog" with null text and sends no request; otherwise the
     * answer arrives later through handleProtocolConfig or onProtocolError.
     */
    public void checkProtocol() {
        if (launchApi == null || appContext == null || view == null) {
            return;
        }
        // The default of false means a device with no stored agreement always asks the server.
        if (PreferenceHelper.getInstance(appContext).getBoolean("protocolDialogAgreeKey", false)) {
            Log.i("TAG", "loadProtocolConfig: 已同意过");
            view.onProtocolDialogShow(false, null);
            return;
        }
        launchApi.loadPolicyCheck(
                this::handleProtocolConfig,
                this::onProtocolError);
    }

    /**
     * The finally block reports to the view even when parsing throws, falling back to no dialog
     * and null text; e.g. {"data":{"policyFlag":false,"protocolContent":"abc"}} shows the dialog
     * with "abc", and a missing policyFlag counts as true, so no dialog.
     */
    private void handleProtocolConfig(JSONObject data) {
        boolean showDialog = false;
        String protocolContent = null;
        try {
            if (data != null && !data.isNull("data")) {
                // Replaces the whole response with its inner "data" object, so later reads see
                // only that object.
                data = data.optJSONObject("data");
                showDialog = !data.optBoolean("policyFlag", true);
                protocolContent = data.optString("protocolContent","");
            }
        } catch (Exception e) {
            Log.i("TAG", "loadProtocolConfig: 报错");
            e.printStackTrace();
        } finally {
            if (!destroyed && view != null) {
                Log.i("TAG", "loadProtocolConfig: 显示逻辑" + showDialog);
                view.onProtocolDialogShow(showDialog, protocolContent);
            }
        }
    }

    /**
     * A failed request is treated like an earlier agreement: the dialog is not shown.
     */
    private void onProtocolError(VolleyError error) {
        if (!destroyed && view != null) {
            Log.i("TAG", "loadProtocolConfig: 请求协议错误");
            view.onProtocolDialogShow(false, null);
        }
    }

    /**
     * With forceLoad false, the load runs only when a device ID is known or cached, or the device
     * runs a version newer than Android 9 (P); otherwise nothing happens, and a later call with
     * forceLoad true or after setAgreed(true) can proceed.
     */
    public void loadAppInfo(boolean forceLoad) {
        if (appContext == null || view == null) {
            return;
        }
        // Because of short-circuiting, isDeviceIdKnown, which may write the cache, runs only when
        // forceLoad is false.
        final boolean allow = forceLoad || isDeviceIdKnown() || Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
        if (allow) {
            // Stops reloads after a success; calls made before the first callback can still start
            // more than one load, and onInfoLoaded drops the extra results.
            if (infoLoaded) {
                return;
            }
            AppInfoLoader.load(appContext, this::onInfoLoaded);
        }
    }

    private void onInfoLoaded(JSONObject data) {
        if (infoLoaded) {
            return;
        }
        // Set even after destroy, so a result arriving late still blocks further loads.
        infoLoaded = true;
        if (!destroyed && view != null) {
            view.onGetInfoSuccess();
        }
    }

    /**
     * A non-empty device ID caches true, so later calls pass even if the ID becomes unreadable;
     * with no ID the cached flag decides.
     */
    private boolean isDeviceIdKnown() {
        if (!TextUtils.isEmpty(CommonUtils.getDeviceId(appContext))) {
            cacheStore.setPhoneStateCached(true);
            return true;
        } else {
            return cacheStore.isPhoneStateCached();
        }
    }

    /**
     * Writes the same cached flag that isDeviceIdKnown falls back to, so passing true lets
     * loadAppInfo proceed.
     */
    public void setAgreed(boolean agreed) {
        cacheStore.setPhoneStateCached(agreed);
    }

    /**
     * The view gets onUpgradeApp with the parsed info, or onUpgradeDialogDismiss when the data is
     * missing, parsing fails or the request fails.
     */
    public void checkUpgrade() {

        if (launchApi == null || destroyed) {
            return;
        }
        launchApi.loadLastUpdate(
                this::handleUpgradeInfo,
                this::onUpgradeError);
    }

    private void handleUpgradeInfo(JSONObject data) {
        try {
            if (data == null || data.isNull("data")) {
                if (!destroyed && view != null) {
                    view.onUpgradeDialogDismiss();
                }
                return;
            }
            data = data.optJSONObject("data");
            // fastjson maps the inner object onto UpgradeInfo; any parsing exception goes to the
            // catch, which dismisses instead.
            UpgradeInfo config = JSON.parseObject(data.toString(), UpgradeInfo.class);
            if (!destroyed && view != null) {
                view.onUpgradeApp(config);
            }
        } catch (Exception e) {
            if (!destroyed && view != null) {
                view.onUpgradeDialogDismiss();
            }
        }
    }

    private void onUpgradeError(VolleyError error) {
        if (!destroyed && view != null) {
            view.onUpgradeDialogDismiss();
        }
    }

    /**
     * 忽略此版本
     */
    public void reportUpgradeVersion(int version) {
        // The request runs without feedback: the two static handlers below discard both the
        // response and the error.
        if (launchApi == null || destroyed) {
            return;
        }
        launchApi.insertRemind(version,
                LaunchPresenter::ignoreInfoResponse,
                LaunchPresenter::ignoreUpgradeError);
    }

    private static void ignoreInfoResponse(JSONObject data) {

    }

    private static void ignoreUpgradeError(VolleyError error) {

    }

    /**
     * 升级弹窗
     */
    public void showUpgradeDialog(UpgradeInfo config, FragmentManager manager) {
        // Created here rather than in the constructor, so presenters that never show a dialog
        // never build one.
        if (upgradeDialog == null) {
            upgradeDialog = new UpgradeDialogManager();
        }
        // A version of 0 selects the optional dialog; any other value, e.g. 1, selects the forced
        // dialog, whose listener has only upgrade and close callbacks.
        if (config.getVersion() == 0) {
            //非强制升级弹窗
            upgradeDialog.showUpgradeDialog(manager, config.getUrl(), config.getName(), config.getLevel(), config.getTags(), new UpgradeAppDialog.UpgradeDialogListener() {
                @Override
                public void onNotNowClick(boolean ignore, int level) {
                    // With ignore set, the level is reported as the version to skip and an
                    // "ignore" event is tracked; the "not now" event below is tracked on every
                    // click, so an ignore click records two events.
                    if (ignore) {
                        reportUpgradeVersion(level);
                        JsonPayload payload = AppUtils.buildUpgradeEvent("非强制升级弹窗", "忽略此版本", level);
                        StatisticsTracker.getInstance(appContext).track(payload.getEventName(), payload.getProperties());
                    }
                    JsonPayload payload = AppUtils.buildUpgradeEvent("非强制升级弹窗", "暂不升级", level);
                    StatisticsTracker.getInstance(appContext).track(payload.getEventName(), payload.getProperties());
                }

                @Override
                public void onUpgradeClick(int level) {
                    JsonPayload payload = AppUtils.buildUpgradeEvent("非强制升级弹窗", "立即升级", level);
                    StatisticsTracker.getInstance(appContext).track(payload.getEventName(), payload.getProperties());
                }

                @Override
                public void onCloseClick(boolean isClose, int level) {
                    // Only closing the optional dialog notifies the view; the not-now and upgrade
                    // clicks never call it.
                    if (!destroyed && view != null) {
                        view.onUpgradeDialogDismiss();
                    }
                    if (isClose) {
                        reportUpgradeVersion(level);
                        JsonPayload payload = AppUtils.buildUpgradeEvent("非强制升级弹窗", "忽略此版本", level);
                        StatisticsTracker.getInstance(appContext).track(payload.getEventName(), payload.getProperties());
                    }
                    JsonPayload payload = AppUtils.buildUpgradeEvent("非强制升级弹窗", "关闭弹窗", level);
                    StatisticsTracker.getInstance(appContext).track(payload.getEventName(), payload.getProperties());
                }
            });
            // The show event is tracked as soon as the dialog is requested, with the level from
            // config rather than from a click.
            JsonPayload payload = AppUtils.buildUpgradeEvent("非强制升级弹窗", "弹框展示", config.getLevel());
            StatisticsTracker.getInstance(appContext).track(payload.getEventName(), payload.getProperties());
        } else {
            //强制升级弹窗
            upgradeDialog.showForceUpgradeDialog(manager, config.getUrl(), config.getName(), config.getLevel(), config.getTags(), new ForceUpgradeAppDialog.UpgradeDialogListener() {
                @Override
                public void onUpgradeClick(int level) {
                    JsonPayload payload = AppUtils.buildUpgradeEvent("强制升级弹窗", "立即升级", level);
                    StatisticsTracker.getInstance(appContext).track(payload.getEventName(), payload.getProperties());

                }

                @Override
                public void onCloseClick(int level) {
                    JsonPayload payload = AppUtils.buildUpgradeEvent("强制升级弹窗", "关闭弹窗", level);
                    StatisticsTracker.getInstance(appContext).track(payload.getEventName(), payload.getProperties());
                }
            });

            JsonPayload payload = AppUtils.buildUpgradeEvent("强制升级弹窗", "弹框展示", config.getLevel());
            StatisticsTracker.getInstance(appContext).track(payload.getEventName(), payload.getProperties());
        }
    }

    /**
     * loadTabs declares JSONException, which is only printed; success goes to gotoMainPage and a
     * failed request to a toast.
     */
    public void loadMainTabs() {
        if (launchApi == null || destroyed) {
            return;
        }
        try {
            launchApi.loadTabs(this::gotoMainPage, this::showNetworkError);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void gotoMainPage(JSONObject object) {
        try {

            // The "data" string is parsed as an array of MainTabBean and only the first tab's URL
            // is used; a null or empty list opens nothing and leaves the launch screen open.
            List<MainTabBean> tabs = JSON.parseArray(object.optString("data"), MainTabBean.class);
            if (tabs != null && tabs.size() > 0) {
                //跳转web页面
                Intent intent = new Intent();
                intent.setClass(appContext, CommonWebViewActivity.class);
                intent.putExtra("showTitle", 0);
                intent.putExtra("isFullScreen", true);
                intent.putExtra("title", "");
                intent.putExtra("htmlUrl", tabs.get(0).getUrl());
                intent.putExtra("withHead", 1);
                // The new-task flag lets startActivity work when appContext is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
                // The launch screen closes only after the web page has been started.
                if (view != null && !destroyed) {
                    view.finishActivity();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "gotoGameMainPage: Exception");
        }
    }

    /**
     * Shows only a toast; the view is not told, so the launch screen stays where it is.
     */
    private void showNetworkError(VolleyError error) {
        ToastUtil.show(appContext, "网络出错，请退出重试");
    }


    @Override
    public void onResume() {

    }

    @Override
    public void onCreate() {

    }

    /**
     * Nulling launchApi and setting destroyed blocks new requests. Requests already in flight are
     * silenced by the destroyed and view checks.
     */
    @Override
    public void onDestroy() {
        launchApi = null;
        destroyed = true;
        view = null;
        appContext = null;
    }
}
