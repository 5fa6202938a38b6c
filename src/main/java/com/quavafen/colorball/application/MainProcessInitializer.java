/*
 * Adds main-process setup on top of StandardInitializer. After the shared steps it picks one push
 * service by ROM type and initialises routing. It then configures WeChat sharing through Umeng,
 * and finally starts the ad SDK and then the game module.
 */
package com.quavafen.colorball.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.coloros.mcssdk.PushManager;
import com.quavafen.colorball.ads.AdsBootstrap;
import com.quavafen.luckyremove.base.utils.CommonUtils;
import com.quavafen.luckyremove.business.constants.AppConfig;
import com.quavafen.luckyremove.business.router.ProviderRegistry;
import com.quavafen.luckyremove.business.push.IPushService;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import java.util.List;

import org.cocos2dx.javascript.CocosInitHandle;

public class MainProcessInitializer extends StandardInitializer {
    public MainProcessInitializer(Application application) {
        super(application);
    }

    @Override
    public void initialize() {
        // init common
        super.initialize();

        // init main
        initPush();
        ARouter.init(application);

        // UM share config
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(application).setShareConfig(config);
        PlatformConfig.setWeixin(AppConfig.wxAppId, AppConfig.wxAppSecret);

        AdsBootstrap.initAds(application);
        CocosInitHandle.init(application); //游戏模块
    }

    /**
     * Starts exactly one push provider. ROM type 3 is chosen only together with isMainProcess,
     * then type 2, then type 5, then the provider for which PushManager.isSupportPush holds, and
     * initGeTuiSDK otherwise. For example, ROM type 3 with isMainProcess false falls through to
     * the later checks.
     */
    private void initPush() {
        IPushService pushProvider = ProviderRegistry.getInstance().getPushProvider();
        int romType = CommonUtils.getRomType();
        if (isMainProcess() && romType == 3) {
            Log.e("pushLog", "init xiaomi push");
            pushProvider.initXMPush(application);
        } else if (romType == 2) {
            pushProvider.initHuaWeiPush(application);
        } else if (romType == 5) {
            pushProvider.initMeizuPush(application);
        } else if (PushManager.isSupportPush(application)) {
            pushProvider.initOppoPush(application);
        } else {
            pushProvider.initGeTuiSDK();
        }
    }

    /**
     * Returns true when any running process of this app is named exactly like the package; a null
     * list from ActivityManager gives false.
     */
    private boolean isMainProcess() {
        ActivityManager activityManager = (ActivityManager)application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();

        if (processes == null) {
            return false;
        }

        String packageName = application.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (packageName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
