/*
 * Routes an owner protocol config by its "type". Most types open a native page or dialog through
 * ARouter with fields copied from "param". Some post an event object on the default EventBus, and
 * others update launch-ad or step-counter state. openSignPage chooses between the native sign page
 * and a web version based on SignConfig. Any exception inside dispatchProtocol is printed and the
 * config is dropped without telling the caller.
 */
package com.quavafen.luckyremove.business.router;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.luckyremove.business.bean.GameGiftInfo;
import com.quavafen.luckyremove.business.e.FlagItem;
import com.quavafen.luckyremove.business.e.ItemInfo;
import com.quavafen.luckyremove.business.e.JsonItem;
import com.quavafen.luckyremove.business.e.TaskItem;
import com.quavafen.luckyremove.business.launch.WebPageLauncher;
import com.quavafen.luckyremove.business.launch.protocol.StepCounterStatus;
import com.quavafen.luckyremove.business.utils.LaunchAdTimer;
import com.quavafen.luckyremove.business.utils.SignConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ProtocolJumper {

    public static void dispatchProtocol(Context context, JSONObject config) {
        try {
            String type = config.optString("type");
            if (TextUtils.isEmpty(type)) return;

            // param can be null here; some branches test for it before reading it.
            JSONObject param = config.optJSONObject("param");

            if (type.equals("SignPage")) {    // 签到
                String entry = param.optString("entry", "");
                openSignPage(context, entry);

                // Returns early; the branches below form one else-if chain, so at most one of them
                // runs.
                return;
            }

            // The video reward dialog needs param; without it the type matches no branch.
            // MainPage, later in the chain, passes Integer.MAX_VALUE as tabId when param or its
            // "tab" is missing.
            if (type.equals("VideoRewardDialog") && param != null) {
                // 视频转金币成功弹框
                ARouter.getInstance().build("/main/Dialog/VideoDialogPage")
                        .withInt("rewardCoin", param.optInt("rewardCoin"))
                        .withInt("coinId", param.optInt("coinId"))
                        .withInt("coinCode", param.optInt("coinCode"))
                        .withInt("coinType", param.optInt("coinType"))
                        .withBoolean("hasShowCloseAd", param.optBoolean("hasShowCloseAd"))
                        .withString("windowName", param.optString("windowName"))
                        .navigation();
            } else if (type.equals("MainPage")) {
                // 跳转到首页的某个Tab
                ARouter.getInstance().build("/main/MainPage")
                        .withInt("tabId", param == null ? Integer.MAX_VALUE : param.optInt("tab", Integer.MAX_VALUE))
                        .navigation();
            } else if (type.equals("isSupportStepCounter")) {
                // 是否支持系统计步器
                StepCounterStatus.setCounterReady(true);
            } else if (type.equals("stepType") && param != null) {
                // The flag is the inverse of useSystemCount: true posts a FlagItem with enabled
                // false, and a missing key reads as false and posts enabled true.
                boolean useSystemCount = param.optBoolean("useSystemCount");
                FlagItem flagItem = new FlagItem();
                flagItem.setEnabled(!useSystemCount);

                EventBus.getDefault().post(flagItem);
            } else if (type.equals("LaunchAdActivity")) {
                // A missing param or a missing isShow both count as show, so only an explicit
                // false skips the cold-start check.
                boolean isShow = param == null || param.optBoolean("isShow", true);
                if (isShow) {
                    LaunchAdTimer.onColdStartCheck();
                }

                // adPending is cleared whether or not the check ran.
                LaunchAdTimer.adPending = false;
            } else if (type.equals("stepNewUserRewardDialog")) {
                // 新人步数达标领取金币
                JsonItem jsonItem = new JsonItem();
                jsonItem.setName(type);
                // The whole param object goes out as the payload under the type name for
                // subscribers to read.
                jsonItem.setPayload(param);
                EventBus.getDefault().post(jsonItem);
            } else if (type.equals("stepRewardDialog")) {
                // 步数返金币
                ARouter.getInstance().build("/main/Dialog/ShowStepRewardDialogActivity")
                        .withInt("type", param.optInt("type", -1))
                        .withInt("code", param.optInt("code", -1))
                        .withString("coinId", param.optString("coinId", ""))
                        .withString("config", param.optString("config", ""))
                        .navigation();
            } else if (type.equals("coinRewardDialog")) {
                // 领取金币奖励
                ARouter.getInstance().build("/main/Dialog/CoinAwardDialog")
                        .withString("config", param.optString("config", ""))
                        .navigation();
            } else if (type.equals("stepCountdownDialog")) {
                // 步数达标倒计时弹框
                ARouter.getInstance().build("/main/Dialog/ShowCountdownDialogActivity")
                        .withLong("countdownTime", param.optLong("time", 0))
                        .navigation();
            } else if (type.equals("webPageHeight")) {
                int height = param.optInt("height", 0);
                // Only a positive height is posted; zero, a negative value or a missing height
                // sends nothing.
                if (height > 0) {
                    ItemInfo itemInfo = new ItemInfo();
                    itemInfo.setCount(height);
                    EventBus.getDefault().post(itemInfo);
                }
            } else if (type.equals("cocosEvent")) {
                String eventType = param.optString("type", "");
                // Only the gameShopGift event is handled and other event types are ignored;
                // missing gift fields default to 0, and the gift is posted inside a TaskItem of
                // TYPE_THREE.
                if ("gameShopGift".equals(eventType)) {
                    int giftType = param.optInt("giftType", 0);
                    int giftNum = param.optInt("giftNum", 0);

                    GameGiftInfo gift = new GameGiftInfo(giftType, giftNum);
                    EventBus.getDefault().post(new TaskItem(TaskItem.TYPE_THREE, gift));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开每日签到页面
     */
    public static void openSignPage(Context context, String entry) {
        // When the web sign page is off, the native page opens with a null or empty entry sent as
        // an empty string. Otherwise the web page needs a context and returns without one.
        if(!SignConfig.useWebSignPage()) {
            if (TextUtils.isEmpty(entry)) {
                entry = "";
            }
            ARouter.getInstance().build("/main/SignPage")
                    .withString("entry", entry)
                    .navigation();
        } else {
            if (context == null) {
                return;
            }
            // The entry is URL-encoded as UTF-8 and added to the sign page query, which opens not
            // full screen with the title 每日签到. UTF-8 is a charset every Java platform must
            // support, so the catch is not reached in practice.
            try {
                // A null entry is sent as an empty one, as on the native route.
                WebPageLauncher.openWebPageWithTitle(context, "scenead_frontend_service/common?funid=54&appid=1&entry=" + URLEncoder.encode(entry == null ? "" : entry, "UTF-8"), false, "每日签到");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }
}
