// Stand-in for the ad SDK (com.obraren.sceneadsdk): the user's coin account.
package com.obraren.sceneadsdk.coin.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;
import com.obraren.sceneadsdk.net.BaseNetController;
import com.obraren.sceneadsdk.net.CallbackUtils;
import com.obraren.sceneadsdk.net.ResponseCallback;

import org.json.JSONObject;

/**
 * Asks the server for it (currency-service-api/api/userInfo) and hands it on as a UserInfoBean, or the failure's message.
 */
public class UserCoinController extends BaseNetController {
    private static UserCoinController instance;

    private UserCoinController(Context context) {
        super(context);
    }

    public static synchronized UserCoinController getInstance(Context context) {
        if (instance == null) {
            instance = new UserCoinController(context);
        }
        return instance;
    }

    @Override
    public String getFunName() {
        return "currency-service-api";
    }

    public void requestUserInfo(ResponseCallback<UserInfoBean> callback) {
        requestBuilder().Url(getUrl("/api/userInfo")).Json(new JSONObject()).Method(Request.Method.POST)
                .Success(data -> CallbackUtils.callSuccess(callback, JSON.parseObject(data.toString(), UserInfoBean.class)))
                .Fail(error -> CallbackUtils.callFail(callback, error.getMessage()))
                .build()
                .request();
    }
}
