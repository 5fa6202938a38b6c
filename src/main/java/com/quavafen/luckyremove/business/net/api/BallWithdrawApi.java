package com.quavafen.luckyremove.business.net.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 提现接口
 */
public class BallWithdrawApi extends com.obraren.sceneadsdk.net.a {

    String withdrawPath = "/api/ballcustom/withdrawNulockBallMoney";

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public BallWithdrawApi(Context context) {
        super(context);
    }

    /**
     * 提现
     *
     * @param ballCount     - 拼接在请求路径末尾的球数
     * @param listener      - .请求成功回调
     * @param errorListener - .请求失败回调
     */
    public void withdrawBall(int ballCount, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The count is appended as a path segment, for example ballCount 12 gives withdrawPath + "/12",
        // before being passed to a().
        String api = a(withdrawPath + "/" + ballCount);
        JSONObject param = new JSONObject();
        d()
                .a(api)
                .a(param)
                .a(listener)
                .a(errorListener)
                .a(Request.Method.POST)
                .a()
                .a();
    }

    /**
     * This service name is returned to the superclass, which uses it when building request paths.
     */
    @Override
    protected String a() {
        return "scenead_activity_service";
    }

}
