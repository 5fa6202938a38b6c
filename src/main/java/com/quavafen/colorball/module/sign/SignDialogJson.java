/*
 * Builds the JSON string for the sign-in reward dialog from the reward data. It fills a
 * SignInDialogBean, serializes it with fastjson, and wraps the result as {"param":{"config":"<bean
 * JSON>"},"version":2,"type":"signInDialog"}, with config stored as a string rather than a nested
 * object.
 */
package com.quavafen.colorball.module.sign;

import com.alibaba.fastjson.JSON;
import com.obraren.gamesupport.signInDialog.data.SignInDialogBean;
import com.quavafen.luckyremove.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.luckyremove.business.net.bean.sign.StepSignInResData;

import org.json.JSONException;
import org.json.JSONObject;

class SignDialogJson {
    protected static String buildDialogJson(SignDialogRewardResData signDialogResData, String appName) {
        try {
            int signCount = signDialogResData.getSignCount();
            SignInDialogBean dialogBean = new SignInDialogBean();
            dialogBean.setShowDouble(signDialogResData.isDoubleQualification());
            dialogBean.setSignDay(signCount);
            dialogBean.setFromTitle(appName + "签到");
            dialogBean.setRewardUnit("现金豆");
            dialogBean.setWindowName("签到弹窗");
            dialogBean.setReward(signDialogResData.getSignInAwardCoin());
            // The source label and showDouble both follow the double qualification flag.
            dialogBean.setCoinFrom(signDialogResData.isDoubleQualification() ? "整点活动翻倍" : "整点活动");
            // Only new-version step data changes the dialog. In that case rmb gets the award
            // amount, and with signCount 7 the reward count, red pack image and unit switch to the
            // opened cash red pack; other days keep the coin reward with the closed pack image.
            StepSignInResData stepSignInResData = signDialogResData.getStepSignInInfo();
            //说明需要展示新的页面样式
            if (stepSignInResData != null && stepSignInResData.isNewVer()) {
                dialogBean.setRmb(String.valueOf(stepSignInResData.getAwardAmount()));
                if (signCount == 7) {
                    //第七天显示拆开的红包
                    dialogBean.setReward(stepSignInResData.getAwardAmount());
                    dialogBean.setRedPackUrl(stepSignInResData.getOpenRedPackUrl());
                    dialogBean.setRewardUnit("元现金红包");
                } else {
                    dialogBean.setRedPackUrl(stepSignInResData.getCloseRedPackUrl());
                }
            }
            //params配置
            JSONObject paramObject = new JSONObject();
            String config = JSON.toJSON(dialogBean).toString();
            paramObject.put("config", config);

            //真正的json
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("param", paramObject);
            //默认version 为2
            jsonObject.put("version", 2);
            jsonObject.put("type", "signInDialog");
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
