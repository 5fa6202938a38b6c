/*
 * Extends the shared startup with the work the main process needs. After the superclass setup, it
 * picks one push service by device type and configures the share SDK with auth on user info and
 * the WeChat app id and secret. It then initialises the scene ad SDK and the Cocos layer. The
 * ordering matters because those later steps rely on the flags and routing that the superclass
 * initialize sets up.
 */
package com.quavafen.colorball.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.coloros.mcssdk.PushManager;
import com.quavafen.colorball.ad.SceneAdSdkInitHandle;
import com.quavafen.luckyremove.base.utils.DeviceUtils;
import com.quavafen.luckyremove.business.consts.IGlobalConsts;
import com.quavafen.luckyremove.business.push.IPushService;
import com.quavafen.luckyremove.business.router.ProviderRegistry;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import java.util.List;

import org.cocos2dx.javascript.CocosInitHandle;

public class MainProcessApplicationProxy extends DefaultApplicationProxy {
    public MainProcessApplicationProxy(Application application) {
        super(application);
    }

    @Override
    public void initialize() {
        // Must run first: the ad SDK init below reads ConfigChecker flags and uses ARouter, and both
        // are set up by the superclass.
        super.initialize();
        initPush();
        // ARouter.init is also called in the superclass initialize, so this is a second call.
        ARouter.init(application);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(application).setShareConfig(config);
        PlatformConfig.setWeixin(IGlobalConsts.WX_APP_ID, IGlobalConsts.WX_APP_SECRET);
        SceneAdSdkInitHandle.init(application);
        CocosInitHandle.init(application);

    }

    /**
     * Branches are tested in order and exactly one push service is started. The type-3 branch also
     * requires isMainProcess(). A type-3 device that fails that check falls through to the type-2
     * and type-5 tests, then the OPPO support check, and finally GeTui.
     */
    private void initPush() {
        IPushService service = ProviderRegistry.getInstance().getProvider("/push/provider/PushProviderService");
        int deviceType = DeviceUtils.getDeviceType();
        if (isMainProcess() && deviceType == 3) {//小米推送
            Log.e("pushLog", "init xiaomi push");
            service.initXMPush(application);
        } else if (deviceType == 2) {//华为推送
            service.initHuaWeiPush(application);
        } else if (deviceType == 5) {//魅族推送
            service.initMeizuPush(application);
        } else if (PushManager.isSupportPush(application)) {//OPPO推送
            service.initOppoPush(application);
        } else {
            //初始化个推sdk
            service.initGeTuiSDK();
        }
    }


    /**
     * Scans all running processes of the app for one named after the package. The result is
     * therefore true whenever the main process is alive, whichever process calls it. A null
     * process list returns false.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            return false;
        }
        String mainProcessName = application.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
