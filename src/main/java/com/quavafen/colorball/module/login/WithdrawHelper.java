/*
 * Requests a ball withdraw and turns its outcome into one of three int statuses for a
 * WithdrawCallback. A parsed response with a nonzero withdrawMoney gives STATUS_SUCCESS, and zero
 * gives STATUS_FAIL. A request error also gives STATUS_FAIL. STATUS_CANCEL is never produced here;
 * TransparentLoginActivity uses it when no withdraw takes place.
 */
package com.quavafen.colorball.module.login;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.quavafen.luckyremove.business.net.api.BallWithdrawApi;
import com.quavafen.luckyremove.business.net.bean.withdraw.WithdrawCocosBean;

import org.json.JSONObject;

public class WithdrawHelper {

    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_CANCEL = 3;

    public static void requestWithdraw(Context context, int ball, final WithdrawCallback callback) {
        // 微信登录成功后, 直接进行提现
        BallWithdrawApi ballWithdrawApi = new BallWithdrawApi(context);
        ballWithdrawApi.withdrawBall(ball, response-> handleWithdrawSuccess(callback, response),error-> {
            handleWithdrawError(callback, error);
        });
    }

    private static void handleWithdrawSuccess(final WithdrawCallback callback, JSONObject response) {
        // fastjson maps the response text onto WithdrawCocosBean; for example, a withdrawMoney of
        // 0 reports STATUS_FAIL.
        WithdrawCocosBean withdrawCocosBean = JSON.parseObject(response.toString(), WithdrawCocosBean.class);

        if (callback != null) {
            callback.onResult(withdrawCocosBean.getWithdrawMoney() != 0 ? STATUS_SUCCESS : STATUS_FAIL);
        }
    }

    private static void handleWithdrawError(final WithdrawCallback callback, VolleyError error) {

        // With a null callback, both the success and the error path drop the result.
        if (callback != null) {
            callback.onResult(STATUS_FAIL);
        }

    }

    public interface WithdrawCallback {
        void onResult(int status);
    }
}
