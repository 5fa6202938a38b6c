/*
 * Submits a withdrawal of the given amount through CocosWithdrawController and reports the outcome
 * to an Event callback as an int status code. The success branch uses fastjson to turn the JSON
 * reply into a WithdrawCocosBean, and the error branch reports failure directly.
 */
package com.quavafen.colorball.module.login;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavafen.luckyremove.business.net.bean.withdraw.WithdrawCocosBean;
import com.quavafen.luckyremove.business.net.model.CocosWithdrawController;

import org.json.JSONObject;

public class CocosWithdrawHelper {

    public static final int WITHDRAW_SUCCESS = 1;
    public static final int WITHDRAW_FAIL = 2;
    public static final int LOGIN_FAIL = 3;

    public static void handleWithdraw(Context context, int money, final Event listener) {
        CocosWithdrawController cocosWithdrawController = new CocosWithdrawController(context);
        cocosWithdrawController.addCocosWithdraw(money, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                WithdrawCocosBean withdrawBean = JSON.parseObject(object.toString(), WithdrawCocosBean.class);
                if (listener != null) {
                    // A reply with withdrawMoney of 0 counts as WITHDRAW_FAIL even though the
                    // request itself succeeded. Any nonzero amount, such as 5, gives
                    // WITHDRAW_SUCCESS.
                    listener.onStatus(withdrawBean.getWithdrawMoney() == 0 ? WITHDRAW_FAIL : WITHDRAW_SUCCESS);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // listener may be null; then the result is dropped without notice.
                if (listener != null) {
                    // A network or server error always maps to WITHDRAW_FAIL, the same code as a
                    // zero-amount reply, so the listener cannot tell the two apart.
                    listener.onStatus(WITHDRAW_FAIL);
                }

            }
        });
    }

    public interface Event {
        void onStatus(int status);
    }

}
