// Stand-in for the ad SDK (com.obraren.sceneadsdk): another name of UserCoinController.
package com.obraren.sceneadsdk.coin.controller;

import android.content.Context;

import com.obraren.sceneadsdk.coin.data.UserInfoBean;
import com.obraren.sceneadsdk.net.ResponseCallback;

public class UserInfoController {
    private final Context context;

    private UserInfoController(Context context) {
        this.context = context;
    }

    public static UserInfoController getInstance(Context context) {
        return new UserInfoController(context);
    }

    public void requestUserInfo(ResponseCallback<UserInfoBean> callback) {
        UserCoinController.getInstance(context).requestUserInfo(callback);
    }
}
