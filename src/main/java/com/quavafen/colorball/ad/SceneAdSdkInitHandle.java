/*
 * Configures the scene ad SDK at application start. It builds callbacks for login, request headers
 * and notification jumps, and passes them into SceneAdSdk.init along with channel, version, debug
 * flags and per-network ids. One second later it turns the lock screen off. After init,
 * LogInOutHandle keeps the SDK's user identity in step with account events: the access token read
 * at init seeds it, a login event replaces it with the new token, and a logout clears it. Every
 * callback captures the Application passed to init.
 */
package com.quavafen.colorball.ad;

import android.app.Application;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mercury.sdk.bbi;
import com.quavafen.colorball.R;
import com.quavafen.colorball.module.main.MainActivity;
import com.quavafen.luckyremove.business.channel.ChannelStore;
import com.quavafen.luckyremove.business.channel.ChannelUtils;
import com.quavafen.luckyremove.business.consts.IGlobalConsts;
import com.quavafen.luckyremove.business.event.AccountEvent;
import com.quavafen.luckyremove.business.net.NetUtils;
import com.quavafen.luckyremove.business.net.bean.account.LoginResultBean;
import com.quavafen.luckyremove.business.config.ConfigChecker;
import com.quavafen.luckyremove.business.utils.RouterNavigator;
import com.obraren.sceneadsdk.core.IGetRequestHeaderHandler;
import com.obraren.sceneadsdk.core.SceneAdParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.keeplive.KeepliveManager;
import com.obraren.sceneadsdk.thread.ThreadUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SceneAdSdkInitHandle {

    /**
     * The anonymous handlers below capture the Application and hold it for as long as the SDK
     * keeps them. ConfigChecker flags are read only once here, so they must already be set when
     * init runs.
     */
    public static void init(final Application application) {
        SceneAdSdk.IGotoLoginHandler gotoLoginHandler = new SceneAdSdk.IGotoLoginHandler() {
            @Override
            public void gotoLogin() {
                // The SDK calls this when it needs a logged-in user. It opens the login screen
                // through RouterNavigator with "_" as the first argument.
                RouterNavigator.navigateToLogin("_", application);
            }
        };

        IGetRequestHeaderHandler requestHeaderHandler = new IGetRequestHeaderHandler() {
            @Override
            public JSONObject getRequestHeader() {
                // Called for each request, so each request gets whatever NetUtils.getPheadJson
                // returns at that moment rather than a value fixed at init.
                return NetUtils.getPheadJson(application);
            }
        };

        KeepliveManager.OnNotificationEventListener onNotificationEventListener = new KeepliveManager.OnNotificationEventListener() {
            @Override
            public void onShow(String adId, String describe) {

            }

            @Override
            public void onClick(String adId, String describe) {
            }

            @Override
            public void onJump(String targetUri) {
                // The notification target is parsed as a URI and handed to ARouter, which resolves
                // it to a page and navigates there.
                Uri uri = Uri.parse(targetUri);
                ARouter.getInstance().build(uri).navigation();
            }
        };


        // netMode is 0 in the test environment and 1 otherwise. isDebug and useLocalAndroid both
        // follow ConfigChecker.isDebug(). userIdentify is the access token at this moment;
        // LogInOutHandle later replaces it on login and logout.
        SceneAdSdk.init(application, SceneAdParams.builder()
                .isDebug(ConfigChecker.isDebug())
                .mainActivityClass(MainActivity.class)
                .netMode(ConfigChecker.isTestEnvironment() ? 0 : 1)
                .bQGameAppid("")
                .bQGameAppHost("")
                .channel(ChannelUtils.getChannel(application.getApplicationContext()))
                .appVersion("1.2.4")
                .appVersionCode(124)
                .activityChannel(ChannelStore.getActivityChannel(application))
                .appName(application.getResources().getString(R.string.app_name))
                .tongWanAppKey("YOUR_TONGWAN_APP_KEY")
                .useLocalAndroid(ConfigChecker.isDebug())
                .userIdentify(NetUtils.getAccessToken(application))
                .wxAppId("YOUR_WX_APP_ID")
                .gdtAppId("YOUR_GDT_APP_ID")
                .csjAppId("YOUR_CSJ_APP_ID")
                .tuiaAppKey("YOUR_TUIA_APP_KEY")
                .prdid(IGlobalConsts.PRODUCT_ID)
                .ymNovelAppId("")
                .mobvistaAppId("YOUR_MOBVISTA_APP_ID")
                .mobvistaAppKey("YOUR_MOBVISTA_APP_KEY")
                .mercuryMediaId("YOUR_MERCURY_MEDIA_ID")
                .mercuryMediaKey("YOUR_MERCURY_MEDIA_KEY")
                .kuaiShouAppId("YOUR_KUAISHOU_APP_ID")
                .oneWayAppId("YOUR_ONEWAY_APP_ID")
                .hongYiAppId("YOUR_HONGYI_APP_ID")
                .gotoLoginHandler(gotoLoginHandler)
                .requestHeaderHandler(requestHeaderHandler)
                .canShowNotification(true)
                .notificationContent("点我！点我！有钱赚！")
                .onNotificationEventListener(onNotificationEventListener)
                .build()
        );

        // 延迟关闭锁屏页
        ThreadUtils.runInGlobalWorkThreadDelay(() -> SceneAdSdk.setNeedLockerScreen(false), 1000);

        // This is the only place a LogInOutHandle is created, since its constructor is private.
        bbi.a().a(new LogInOutHandle());
    }

    /**
     * Holds no state. Its subscriber method runs on the main thread and only ever calls
     * SceneAdSdk.updateUserIdentify.
     */
    static final class LogInOutHandle {
        private LogInOutHandle() {
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleLogInOut(AccountEvent event) {
            if (event == null) {
                return;
            }
            // Only the values 3 and 4 act; any other value leaves the switch with no effect.
            switch (event.getWhat()) {
                // 登录
                case 3:
                    Object eventData = event.getData();
                    // instanceof is false for null data, so a login event with no LoginResultBean
                    // payload leaves the identity unchanged.
                    if (eventData instanceof LoginResultBean) {
                        LoginResultBean data = (LoginResultBean) eventData;
                        if (data != null) {
                            SceneAdSdk.updateUserIdentify(data.getToken());
                        }
                    }
                    break;
                // 退出登录
                case 4: {
                    // Logout resets the identity to an empty string rather than null.
                    SceneAdSdk.updateUserIdentify("");
                    break;
                }
            }
        }
    }

}
