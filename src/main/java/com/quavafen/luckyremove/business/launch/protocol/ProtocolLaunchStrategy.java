/*
 * Handles launch configs from the cocos side by parsing the JSON string and switching on its
 * "type". A config either opens a native page or dialog through ARouter, is passed on to
 * ProtocolJumper as an owner protocol, or marks the launch ad as loaded in LaunchAdStatus. The
 * boolean result tells the caller whether the config was handled, and any exception while parsing
 * or routing is printed and reported as false.
 */
package com.quavafen.luckyremove.business.launch.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.luckyremove.business.constants.GameApiUrls;
import com.quavafen.luckyremove.business.launch.ProtocolTypes;
import com.quavafen.luckyremove.business.net.RequestHeaders;
import com.quavafen.luckyremove.business.router.ProtocolJumper;
import com.quavafen.luckyremove.business.utils.LaunchAdTimer;
import com.obraren.sceneadsdk.launch.strategy.a;
import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch2;

import org.json.JSONObject;

/**
 * cocos跳转到app协议页面
 */
@SceneSdkDoLaunch2
public class ProtocolLaunchStrategy extends a {

    /**
     * Returns true only for a known type that was acted on; for example
     * {"type":"signInDialog","version":1} and {"type":"gotoNativePage","param":"Other"} both fall
     * through to false.
     */
    @Override
    public boolean a(Context context, String stringConfig) {

        try {
            JSONObject config = new JSONObject(stringConfig);
            String type = config.optString("type");
            if (TextUtils.isEmpty(type)) return false;
            if (type.equals(ProtocolTypes.OWNER_JUMP_PROTOCOL)) {
                JSONObject param = config.optJSONObject("param");
                if (param != null) {
                    ProtocolJumper.dispatchProtocol(context, param);
                }
                // Counts as handled even when param is absent, in which case nothing is
                // dispatched.
                return true;
            } else if (type.equals(ProtocolTypes.SIGN_IN_DIALOG)) {
                // Only version 2 opens the sign-award dialog; a missing version reads as 1, so
                // that config is not handled here.
                int version = config.optInt("version", 1);
                if (version == 2) {
                    JSONObject param = config.optJSONObject("param");
                    ARouter.getInstance().build("/main/Dialog/SignAwardDialog")
                            .withString("config", param.optString("config"))
                            .navigation();
                    return true;
                }
            } else if (type.equals(ProtocolTypes.COMPONENT_DID_MOUNT)) {
                // The loaded flag is set only on a cold launch, but the type is reported as
                // handled either way.
                if (LaunchAdTimer.coldLaunch) {
                    LaunchAdStatus.setAdLoaded(true);
                }

                return true;
            } if (type.equals("settingPage")) {
                // 跳转到设置页面
                ARouter.getInstance().build("/main/SettingPage").navigation();
                return true;
            } else if (type.equals("gotoNativePage")) {
                // Here param is a plain string naming the page, read with getString, so a missing
                // param throws and the method returns false.
                String param = config.getString("param");
                if (param.equals("SettingPage")) {
                    ARouter.getInstance().build("/main/SettingPage")
                            .navigation();
                    return true;
                }
                else if (param.equals("AboutUsPage")) {
                    ARouter.getInstance().build("/main/AboutusPage")
                            .navigation();
                    return true;
                }
                else if (param.equals("PrivacyPage")) {
                    // The privacy policy URL gets the common web-page parameters from
                    // RequestHeaders before it opens in the shared web view page.
                    String url = RequestHeaders.buildWebPageUrl(GameApiUrls.PRIVACY_POLICY_URL);
                    ARouter.getInstance().build("/web/CommonWebViewPage")
                            .withString("title", String.format("《%s隐私政策》", "天气球球"))
                            .withString("html", url)
                            .navigation();
                    return true;
                }
                else if (param.equals("Feedback")) {
                    String url = RequestHeaders.buildWebPageUrl("scenead_frontend_service/common?funid=11&appid=1");
                    ARouter.getInstance().build("/web/CommonWebViewPage")
                            .withString("title", "意见反馈")
                            .withString("html", url)
                            .navigation();
                    return true;
                }
            }
            else if (type.equals("cocosLogin")) {
                // getJSONObject and getString throw when the param or its type is missing, which
                // ends in false.
                JSONObject param = config.getJSONObject("param");
                String loginType = param.getString("type");
                // Only a withdrawal login navigates, passing the ball count and withdrawType 1;
                // other login types are still reported as handled.
                if ("withdrawCall".equals(loginType)) {
                    // 提现调起登录
                    int ballCount = param.getInt("ballCount");
                    ARouter.getInstance().build("/account/transparentLogin")
                            .withInt("ballCount", ballCount)
                            .withInt("withdrawType", 1)
                            .navigation();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
