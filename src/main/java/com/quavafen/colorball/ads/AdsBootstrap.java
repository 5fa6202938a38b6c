/*
 * Configures and starts the ad SDK at application start. initAdsSdk fills the SDK's parameter
 * builder from build constants, channel and config values, and wires three callbacks back into app
 * routing and request headers. It stores the application and the builder in WeatherAppHolder and
 * then hands the built params to AppVersion.init. One second later the SDK debug flag is switched
 * off. A subscriber keeps the SDK token in step with login events on the main thread.
 */
package com.quavafen.colorball.ads;

import android.app.Application;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.colorball.BuildConfig;
import com.quavafen.colorball.R;
import com.quavafen.colorball.module.main.MainActivity;
import com.quavafen.luckyremove.business.channel.ChannelStore;
import com.quavafen.luckyremove.business.channel.ChannelUtils;
import com.quavafen.luckyremove.business.config.ConfigChecker;
import com.quavafen.luckyremove.business.constants.AppConfig;
import com.quavafen.luckyremove.business.e.LoginEvent;
import com.quavafen.luckyremove.business.net.RequestHeaders;
import com.quavafen.luckyremove.business.net.bean.account.LoginResultBean;
import com.quavafen.luckyremove.business.utils.RouterNavigator;
import com.quavafen.weather.WeatherAppHolder;
import com.obraren.sceneadsdk.core.AppVersion;
import com.obraren.sceneadsdk.core.RequestHeaderProvider;
import com.obraren.sceneadsdk.core.SdkParams;
import com.obraren.sceneadsdk.keeplive.callback.KeepLiveCallback;
import com.obraren.sceneadsdk.thread.ThreadUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AdsBootstrap {

    /**
     * Passes the build's DEBUG_ENABLED flag as the SDK debugMode; MainProcessInitializer starts
     * the ads through this entry.
     */
    public static void initAds(Application application) {
        initAdsSdk(application, BuildConfig.DEBUG_ENABLED);
    }

    public static void initAdsSdk(final Application application, boolean debug) {
        // The SDK calls this when an action needs a signed-in user; it opens the login route with
        // the application as the context.
        AppVersion.LoginCallback loginCallback = new AppVersion.LoginCallback() {
            @Override
            public void onNeedLogin() {
                RouterNavigator.navigateToLogin("_", application);
            }
        };

       // Supplies headers on demand, so each request the SDK makes gets the current header JSON;
       // the requestHeader string below is instead taken once, at build time.
       RequestHeaderProvider headerProvider = new RequestHeaderProvider() {
            @Override
            public JSONObject getRequestHeader() {
                return RequestHeaders.getHeaders(application);
            }
        };

        // Deep links from the keep-alive side go through ARouter; the toast and click callbacks
        // are empty, so those events do nothing in the app.
        final KeepLiveCallback keepLiveCallback = new KeepLiveCallback() {
            @Override
            public void navigate(String deepLink) {
                ARouter.getInstance().build(Uri.parse(deepLink)).navigation();
            }

            @Override
            public void showToast(String toastContent, String flag) {

            }

            @Override
            public void onClick(String from, String target) {

            }
        };

        // Net mode 0 is chosen in the test environment and 1 otherwise; SDK debug and log output
        // both follow ConfigChecker.isDebug at the moment the builder is filled.
        final SdkParams.Builder builder = SdkParams.builder().debug(ConfigChecker.isDebug())
                .mainActivityClass(MainActivity.class)
                .netMode(ConfigChecker.isTestEnvironment() ? 0 : 1)
                .extraKeyA("")
                .extraKeyB("")
                .channel(ChannelUtils.getChannel(application.getApplicationContext()))
                .versionName(BuildConfig.VERSION_NAME)
                .versionCode(BuildConfig.VERSION_CODE)
                .savedChannel(ChannelStore.getSavedChannel(application))
                .appName(application.getResources().getString(R.string.app_name))
                .adsSecretE(BuildConfig.ADS_SECRET_E)
                .logEnabled(ConfigChecker.isDebug())
                .requestHeader(RequestHeaders.getHeaderString(application))
                .wechatAppId(BuildConfig.WECHAT_APP_ID)
                .adsPlacementM(BuildConfig.ADS_PLACEMENT_M)
                .adsPlacementK(BuildConfig.ADS_PLACEMENT_K)
                .adsSecretF(BuildConfig.ADS_SECRET_F)
                .customerServiceNumber(AppConfig.customerServiceNumber)
                .optionalKey("")
                .adsIdT(BuildConfig.ADS_ID_T)
                .adsIdU(BuildConfig.ADS_ID_U)
                .adsIdR(BuildConfig.ADS_ID_R)
                .adsIdS(BuildConfig.ADS_ID_S)
                .adsIdO(BuildConfig.ADS_ID_O)
                .adsIdV(BuildConfig.ADS_ID_V)
                .adsIdN(BuildConfig.ADS_ID_N)
                .adsIdH(BuildConfig.ADS_ID_H)
                .adsPositionId(BuildConfig.ADS_POSITION_ID)
                .adsTokenD(BuildConfig.ADS_TOKEN_D)
                .adsChannelId(BuildConfig.ADS_CHANNEL_ID)
                .adsAccessKeyI(BuildConfig.ADS_ACCESS_KEY_I)
                .loadCount(5)
                .loginCallback(loginCallback)
                .requestHeaderProvider(headerProvider)
                .debugMode(debug)
                .notificationContent("\u70b9\u6211\uff01\u70b9\u6211\uff01\u6709\u94b1\u8d5a\uff01")
                .keepLiveCallback(keepLiveCallback);

        // The holder receives the builder itself rather than the built params, so later readers
        // share this same builder instance; both values are set before AppVersion.init runs.
        WeatherAppHolder.getInstance().setApplication(application);
        WeatherAppHolder.getInstance().setSdkParamsBuilder(builder);
        AppVersion.init(application, builder.build());

        // After 1000 ms the SDK debug flag is forced off whatever the debug argument was, so debug
        // mode set through the builder lasts only until this delayed call runs.
        ThreadUtils.postDelayed(AdsBootstrap::disableAdsDebug, 1000L);

        // A new handler is registered on every call, so calling initAdsSdk twice would deliver
        // each login event twice.
        EventBus.getDefault().register(new LoginEventHandler());
    }

    private static void disableAdsDebug() {
        AppVersion.setDebug(false);
    }

    /**
     * Receives LoginEvent posts from EventBus on the main thread and mirrors them into the SDK
     * token.
     */
    public static final class LoginEventHandler {

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleLogInOut(LoginEvent event) {
            if (event == null) {
                return;
            }

            // Type 3 passes the token from a LoginResultBean to the SDK, type 4 clears the token
            // with an empty string, and any other type is ignored.
            switch (event.getType()) {
                case 3:
                    Object data = event.getData();
                    // The instanceof check also rejects null data, so a type-3 event without a
                    // bean leaves the token unchanged.
                    if (data instanceof LoginResultBean) {
                        LoginResultBean result = (LoginResultBean)data;
                        if (result != null) {
                            AppVersion.setToken(result.getToken());
                        }
                    }
                    break;
                case 4:
                    AppVersion.setToken("");
                    break;
            }
        }
    }
}
