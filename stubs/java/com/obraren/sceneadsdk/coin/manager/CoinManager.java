// Stand-in for the ad SDK (com.obraren.sceneadsdk): another name of coin.controller.UserCoinController.
package com.obraren.sceneadsdk.coin.manager;

import android.content.Context;

import com.obraren.sceneadsdk.coin.controller.UserCoinController;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;
import com.obraren.sceneadsdk.net.ResponseCallback;

public class CoinManager {
    private final Context context;

    private CoinManager(Context context) {
        this.context = context;
    }

    public static CoinManager getInstance(Context context) {
        return new CoinManager(context);
    }

    public void requestUserInfo(ResponseCallback<UserInfoBean> callback) {
        UserCoinController.getInstance(context).requestUserInfo(callback);
    }
}
