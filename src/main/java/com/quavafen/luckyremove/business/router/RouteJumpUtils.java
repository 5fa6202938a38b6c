/*
 * Turns JSON commands of the form {"type": ..., "param": {...}} into app actions. A command can
 * navigate with ARouter to a page or dialog, set static flags on StepCounterStatus or
 * LaunchAdTimer, or build an event object and pass it to bbi.a().d. launchSignPage picks the
 * native or the web sign page from SignConfig.
 */
package com.quavafen.luckyremove.business.router;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mercury.sdk.bbi;
import com.quavafen.luckyremove.business.bean.GameGiftInfo;
import com.quavafen.luckyremove.business.event.AppWebPageHeightEvent;
import com.quavafen.luckyremove.business.event.CocosActivityEvent;
import com.quavafen.luckyremove.business.event.StepDialogEvent;
import com.quavafen.luckyremove.business.event.StepTypeEvent;
import com.quavafen.luckyremove.business.launch.WebPageLauncher;
import com.quavafen.luckyremove.business.launch.protocol.StepCounterStatus;
import com.quavafen.luckyremove.business.utils.LaunchAdTimer;
import com.quavafen.luckyremove.business.utils.SignConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class RouteJumpUtils {

    public static void launch(Context context, JSONObject data) {
        try {
            String type = data.optString("type");
            // A missing or empty type returns at once; unknown types match no branch and do
            // nothing.
            if (TextUtils.isEmpty(type)) {
                return;
            }
            JSONObject param = data.optJSONObject("param");
            if (type.equals("SignPage")) {
                // A missing entry is passed on as an empty string.
                launchSignPage(context, param.optString("entry", ""));
            } else if (type.equals("VideoRewardDialog") && param != null) {
                // Absent numeric fields become 0 and hasShowCloseAd becomes false, by the optInt
                // and optBoolean defaults.
                ARouter.getInstance().build("/main/Dialog/VideoDialogPage")
                        .withInt("rewardCoin", param.optInt("rewardCoin"))
                        .withInt("coinId", param.optInt("coinId"))
                        .withInt("coinCode", param.optInt("coinCode"))
                        .withInt("coinType", param.optInt("coinType"))
                        .withBoolean("hasShowCloseAd", param.optBoolean("hasShowCloseAd"))
                        .withString("windowName", param.optString("windowName"))
                        .navigation();
            } else if (type.equals("MainPage")) {
                // A missing tab sends Integer.MAX_VALUE, so {"type":"MainPage"} gives tabId
                // 2147483647.
                ARouter.getInstance().build("/main/MainPage").withInt("tabId",param.optInt("tab",Integer.MAX_VALUE))
                        .navigation();
            } else if (type.equals("isSupportStepCounter")) {//支持计步
                // Needs no param; it only sets the static ready flag to true.
                StepCounterStatus.setCounterReady(true);
           } else if (type.equals("stepType") && param != null) {//步数类型
                boolean useSystemCount = param.optBoolean("useSystemCount");
                StepTypeEvent stepTypeEvent = new StepTypeEvent();
                // The flag is inverted: useSystemCount true gives setWeixinStep(false), and a
                // missing flag reads as false and so gives true.
                stepTypeEvent.setWeixinStep(!useSystemCount);
                bbi.a().d(stepTypeEvent);
            }else if (type.equals("LaunchAdActivity")) {//启动页广告
                // isShow defaults to true, so a missing flag still runs the cold start check;
                // adPending is cleared in both cases.
                boolean isShow = param.optBoolean("isShow", true);
                if (isShow) {
                    LaunchAdTimer.onColdStartCheck();
                }
                LaunchAdTimer.adPending = false;
            } else if (type.equals("stepNewUserRewardDialog")) {//新人福利弹窗
                StepDialogEvent stepDialogEvent = new StepDialogEvent();
                // The dialog type is the literal command type, and the whole param object goes
                // along as data.
                stepDialogEvent.setDialogType(type);
                stepDialogEvent.setData(param);
                bbi.a().d(stepDialogEvent);
            } else if (type.equals("stepRewardDialog")) {//钱币奖励弹窗
                // Missing numbers default to -1 and missing strings to empty.
                ARouter.getInstance().build("/main/Dialog/ShowStepRewardDialogActivity")
                        .withInt("type", param.optInt("type", -1))
                        .withInt("code", param.optInt("code", -1))
                        .withString("coinId", param.optString("coinId", ""))
                        .withString("config", param.optString("config", ""))
                        .navigation();
            } else if (type.equals("coinRewardDialog")) {//红包奖励弹窗
                ARouter.getInstance().build("/main/Dialog/CoinAwardDialog")
                        .withString("config", param.optString("config", ""))
                        .navigation();
            } else if (type.equals("stepCountdownDialog")) {//倒计时弹窗
                // A missing time gives countdownTime 0.
                ARouter.getInstance().build("/main/Dialog/ShowCountdownDialogActivity")
                        .withLong("countdownTime", param.optLong("time", 0))
                        .navigation();
            } else if (type.equals("webPageHeight")) {//网页高度
                int height = param.optInt("height", 0);
                // Only positive heights are forwarded; a height that is 0, negative or missing
                // sends nothing.
                if (height > 0) {
                    AppWebPageHeightEvent appWebPageHeightEvent = new AppWebPageHeightEvent();
                    appWebPageHeightEvent.setHeight(height);
                    bbi.a().d(appWebPageHeightEvent);
                }
            } else if (type.equals("cocosEvent")) {//游戏礼包事件
                // This inner "type" is read from param, apart from the outer command type; only
                // "gameShopGift" is handled, and giftType and giftNum default to 0.
                String eventType = param.optString("type", "");
                if ("gameShopGift".equals(eventType)) {
                    int giftType = param.optInt("giftType", 0);
                    int giftNum = param.optInt("giftNum", 0);
                    GameGiftInfo info = new GameGiftInfo(giftType, giftNum);
                    // Wrapped under WHAT_NOTIFY_GAME_GIFT_EVENT so receivers can tell it apart
                    // from the other CocosActivityEvent codes.
                    bbi.a().d(new CocosActivityEvent(CocosActivityEvent.WHAT_NOTIFY_GAME_GIFT_EVENT, info));
                }
            }


        } catch (Exception e) {
            // Any exception from a branch is printed here, and launch returns normally.
            e.printStackTrace();
        }
    }

    /**
     * 打开签到页面
     */
    public static void launchSignPage(Context context, String entry) {
        // Without the web sign page the native sign page opens; a null entry becomes an empty
        // string.
        if (!SignConfig.useWebSignPage()) {
            ARouter.getInstance().build("/main/SignPage").withString("entry", TextUtils.isEmpty(entry) ? "" : entry).navigation();
        } else {
            // Only the web route uses the context; a null one silently skips opening, while the
            // native route navigates regardless.
            if (context == null) return;
            try {
                // The entry is URL encoded so characters like & or = cannot break the query
                // string; a null entry is sent as an empty one, as on the native route.
                WebPageLauncher.openWebPageWithTitle(
                        context,
                        "scenead_frontend_service/common?funid=54&appid=1&entry=" +
                                URLEncoder.encode(entry == null ? "" : entry, "UTF-8"),
                        false,
                        "每日签到");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch is not expected to run.
                e.printStackTrace();
            }
        }
    }
}
