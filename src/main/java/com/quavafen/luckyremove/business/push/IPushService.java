/*
 * Contract for push setup, exposed as an ARouter IProvider service: GeTui SDK init, per-vendor
 * inits that take a Context, upload of the client id, a default message record and clearing of
 * push data.
 */
package com.quavafen.luckyremove.business.push;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IPushService extends IProvider {

    /**
     * 初始化个推SDK
     */
    void initGeTuiSDK();


    void initHuaWeiPush(Context context);

    void initOppoPush(Context context);

    void initXMPush(Context context);

    void initMeizuPush(Context context);

    /**
     * 更新个推cid到自己后台
     */
    void updatePushID();

    /**
     * 添加默认的推送记录
     */
    void addDefaultMessageToDB();

    /**
     * 清理推送相关数据
     */
    void clear();
}
