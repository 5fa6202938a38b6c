/*
 * Provides user, login and withdrawal endpoints, all sent as POST through ApiBase's helper path on
 * the main server host. The paths sit under two service prefixes, and each params object is sent
 * as the body, with null becoming {}.
 */
package com.quavafen.luckyremove.business.net.api;

import android.content.Context;

import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;

import org.json.JSONObject;

/**
 * 用户信息接口；
 */
public class UserApi extends ApiBase {

    public static final String wechatType = "wechat";
    public static final String phoneType = "phone";

    /**
     * Uses the shared queue; the two-argument constructor can request a separate one.
     */
    public UserApi(Context context) {
        super(context);
    }

    public UserApi(Context context, boolean useDefaultQueue) {
        super(context, useDefaultQueue);
    }

    /**
     * 检查是否已绑定多用户
     */
    public void checkManyUser(JSONObject params, NetworkResultHelper helper) {
        // Returns a raw NetworkResultHelper, so the compiler checks nothing about the result type.
        String api = "tool-step-service/api/user/checkManyUser";
        requestWithHelperMethod(api, ApiBase.METHOD_POST, params, helper);
    }

    /**
     * 用户登录
     */
    public void login(JSONObject params, NetworkResultHelper helper) {
        String api = "tool-step-service/api/user/login";
        requestWithHelperMethod(api, METHOD_POST, params, helper);
    }

    /**
     * 选择要绑定的用户；
     */
    public void selectUser(JSONObject params, NetworkResultHelper helper) {
        String api = "tool-step-service/api/user/selectUser";
        requestWithHelperMethod(api, METHOD_POST, params,helper);
    }

    /**
     * 获取用户信息
     */
    public void getMyInfo(JSONObject params, NetworkResultHelper helper) {
        String api = "tool-step-service/api/my/info";
        requestWithHelperMethod(api, METHOD_POST, params, helper);
    }

    /**
     * 获取可提现的列表信息
     */
    public void getWithdrawPage(JSONObject params, NetworkResultHelper helper) {
        // This call and createWithdraw below use the same POST path; only the endpoint and the
        // caller's params differ.
        String api = "tool-step-service/api/userBalance/getUserWithdrawPage";
        requestWithHelperMethod(api, METHOD_POST, params,helper);
    }

    /**
     * 创建提现申请
     */
    public void createWithdraw(JSONObject params, NetworkResultHelper helper) {
        String api = "tool-step-service/api/userCreateWithdraw/CreateWithdraw";
        requestWithHelperMethod(api, METHOD_POST,params, helper);
    }

    /**
     * 退出当前登录账号
     */
    public void logOut(JSONObject params, NetworkResultHelper helper) {
        String api = "tool-step-service/api/logOut";
        requestWithHelperMethod(api, METHOD_POST, params , helper);
    }

    /**
     * 查询天气用户信息
     */
    public void queryWeatherUser(JSONObject params, NetworkResultHelper helper) {
        // The remaining two endpoints live under a different service prefix but are still joined
        // to the same main host.
        String api = "currency-service-api/api/weatheruser/queryWeatherUser";
        requestWithHelperMethod(api, METHOD_POST,params, helper);
    }

    /**
     * 更新用户状态
     */
    public void updateUserStatus(JSONObject params, NetworkResultHelper helper) {
        String api = "currency-service-api/api/weatheruser/updateUserStatus";
        requestWithHelperMethod(api, METHOD_POST,params, helper);
    }
}
