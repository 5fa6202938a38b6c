// Stand-in for the ad SDK (com.obraren.sceneadsdk): another name of coin.controller.UserCoinController.
package com.obraren.sceneadsdk.coin.manager;

import android.content.Context;

import com.obraren.sceneadsdk.coin.controller.UserCoinController;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;
import com.obraren.sceneadsdk.net.ResponseCallback;

public class UserCoinManager {
    private final Context context;

    private UserCoinManager(Context context) {
        this.context = context;
    }

    public static UserCoinManager getInstance(Context context) {
        return new UserCoinManager(context);
    }

    public void getUserInfo(ResponseCallback<UserInfoBean> callback) {
        UserCoinController.getInstance(context).requestUserInfo(callback);
    }
}
