// Stand-in for UMShare's com.umeng.socialize.UMShareAPI: WeChat sign-in. No platform is installed unless a test installs a user with setInstalledUser.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    /** What Umeng common (9.x) looks up to know a share SDK of 7.1.0 or later; without it, it toasts at start. */
    private static boolean isZyb;

    /** The action code reported for getPlatformInfo. */
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, String[]> sInstalledUsers = new EnumMap<>(SHARE_MEDIA.class);

    private UMShareConfig config = new UMShareConfig();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** For tests: installs the platform's app signed in as this user; a null uid uninstalls it. */
    public static synchronized void setInstalledUser(SHARE_MEDIA platform, String uid, String name, String iconUrl) {
        if (uid == null) {
            sInstalledUsers.remove(platform);
        } else {
            sInstalledUsers.put(platform, new String[]{uid, name, iconUrl});
        }
    }

    public void setShareConfig(UMShareConfig config) {
        // The config is never read here, so needAuthOnGetUserInfo has no effect; in the real SDK,
        // true makes getPlatformInfo authorize again each time.
        this.config = config;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        synchronized (UMShareAPI.class) {
            return sInstalledUsers.containsKey(platform);
        }
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String[] user;
        synchronized (UMShareAPI.class) {
            user = sInstalledUsers.get(platform);
        }
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (user == null) {
                listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(platform + " is not installed"));
                return;
            }
            Map<String, String> data = new HashMap<>();
            data.put("uid", user[0]);
            // WeChat gives each app its own openid for a user.
            data.put("openid", "o" + UUID.nameUUIDFromBytes((PlatformConfig.weixinAppId + ":" + user[0])
                    .getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
            data.put("name", user[1]);
            data.put("iconurl", user[2]);
            listener.onComplete(platform, ACTION_GET_PROFILE, data);
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
