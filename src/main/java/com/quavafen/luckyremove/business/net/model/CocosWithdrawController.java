/*
 * Sends one POST withdraw request to the module named by getFunName, with the ball count in the
 * path and an empty JSON body. The caller's Volley listeners receive either the JSON reply or the
 * error.
 */
package com.quavafen.luckyremove.business.net.model;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.net.BaseNetController;

import org.json.JSONObject;

/**
 * @Description: 提现
 */
public class CocosWithdrawController extends BaseNetController {
    String COCOS_WITHDRAW = "/api/ballcustom/withdrawNulockBallMoney";

    public CocosWithdrawController(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return "scenead_activity_service";
    }

    public void addCocosWithdraw(int ballCount,
                                 Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The count becomes the last path segment before getUrl is applied, e.g. ballCount 5 gives
        // "/api/ballcustom/withdrawNulockBallMoney/5".
        String url= getUrl(COCOS_WITHDRAW+"/"+ballCount);
        JSONObject params = new JSONObject();
        requestBuilder().Url(url).Json(params).Success(listener).Fail(errorListener).Method(Request.Method.POST).build().request();
    }
}
