/*
 * Provides sign-in endpoints parsed through NetworkResultHelper. Three of them are relative to the
 * main server host, while signIn builds its own address on the core server host.
 */
package com.quavafen.luckyremove.business.net.api;

import android.content.Context;

import com.quavafen.luckyremove.business.config.ConfigChecker;
import com.quavafen.luckyremove.business.net.RequestHeaders;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.luckyremove.business.net.bean.sign.SignResponseData;

/**
 * 福利签到
 *
 */
public class SignApi extends ApiBase {

    public SignApi(Context context) {
        super(context);
    }

    /**
     * Because this constructor is protected, only subclasses and same-package code can obtain an
     * instance with its own queue.
     */
    protected SignApi(Context context, boolean useDefaultQueue) {
        super(context, useDefaultQueue);
    }

    /**
     * 得到签到信息
     */
    public void getSignInfo(NetworkResultHelper<SignResponseData> helper) throws Exception {
        String api = "tool-step-service/api/signInfo";
        requestWithHelperMethod(api, METHOD_POST, null, helper);
    }

    public void updateSignStatus(boolean isSign, NetworkResultHelper<String> helper) {
        // The flag is written into the query string, so true gives ".../update?status=true"; the
        // null body becomes {}.
        String api = "tool-step-service/api/signInfo/update?status=" + isSign;
        requestWithHelperMethod(api, METHOD_GET, null, helper);
    }

    /**
     * 签到
     */
    public void signIn(NetworkResultHelper<SignDialogRewardResData> helper) {
        String api = "scenead_core_service/api/signIn";
        // Puts the core host in front of the path and calls doRequestWithHelper directly; going
        // through requestWithHelperMethod would add the main host as well.
        api = RequestHeaders.getCoreServerHost(ConfigChecker.isTestEnvironment()) + api;
        doRequestWithHelper(api, METHOD_POST, true, null, helper);
    }

    /**
     * 统计今日签到
     */
    public void countTodaySign(NetworkResultHelper<Object> helper) {
        String api = "tool-step-service/api/signInfo/countTodaySign";
        requestWithHelperMethod(api, METHOD_GET, null, helper);
    }
}
