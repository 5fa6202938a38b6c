package org.cocos2dx.javascript.utils;

import android.content.Context;

import com.quavafen.luckyremove.business.bean.GameGiftInfo;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJSBridge;

/**
 * Hands native results to the game as events on its event bus (cc.game), through the engine's JS evaluation.
 */
public class CocosEventBusHelper {

    /**
     * @param status 1 success, 2 fail, 3 cancel (WithdrawHelper)
     */
    public static void handleWithdrawStatus(int status) {
        // The status goes as a JS number: 2 emits cc.game.emit('withdrawStatus', 2).
        emit("withdrawStatus", String.valueOf(status));
    }

    public static void handleGameShopGift(GameGiftInfo gift) {
        // Values are put in unquoted, so type 1 and num 5 give {giftType: 1, giftNum: 5}.
        emit("gameShopGift", "{giftType: " + gift.getGiftType() + ", giftNum: " + gift.getGiftNum() + "}");
    }

    private static void emit(String event, String data) {
        Context context = Cocos2dxActivity.getContext();
        // Without a running game the event has no receiver and is dropped.
        if (context instanceof Cocos2dxActivity) {
            // data goes in as raw script and event inside single quotes, so event must not contain
            // a single quote.
            String script = String.format("cc.game.emit('%s', %s)", event, data);
            ((Cocos2dxActivity) context).runOnGLThread(() -> Cocos2dxJavascriptJSBridge.evalString(script));
        }
    }
}
