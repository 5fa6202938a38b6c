/*
 * Opens reward dialogs. One method fetches the remaining balance through RedpackApi and shows one
 * of two balance dialogs depending on the response type. The other opens the money reward dialog
 * straight away with a watch-ad flag.
 */
package com.obraren.gamesupport.api;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.obraren.gamesupport.data.PreReceiveBean;
import com.obraren.gamesupport.data.ReceiveResponse;
import com.obraren.gamesupport.money_balance.MoneyBalanceDialog;
import com.obraren.gamesupport.money_balance.MoneyBalanceDialog2;
import com.obraren.gamesupport.money_reward.MoneyRewardDialog;
import com.obraren.sceneadsdk.net.ResponseCallback;

/**
 * 发起请求，弹出对话框
 */
public class RewardDialogs {

    /**
     * Guards against overlapping balance requests. It is set before the fetch and cleared on both
     * success and failure.
     */
    private static volatile boolean isRequesting = false;

    public static void showMoneyBalanceDialog(@NonNull Activity activity) {
        // A call made while a fetch is still in flight is ignored, not queued.
        if (isRequesting) {
            return;
        }
        isRequesting = true;

        RedpackApi.getInstance(activity).fetchRemain(new ResponseCallback<ReceiveResponse>() {
            @Override
            public void onSuccess(ReceiveResponse receiveResponse) {
                isRequesting = false;
                // Type 1 opens MoneyBalanceDialog and type 2 opens MoneyBalanceDialog2. Any other
                // type shows nothing, though the guard has already been cleared.
                if (receiveResponse.getType() == 1) {
                    new MoneyBalanceDialog(activity).showResponse(receiveResponse);
                } else if (receiveResponse.getType() == 2) {
                    new MoneyBalanceDialog2(activity).showResponse(receiveResponse);
                }
            }

            @Override
            public void onFail(String message) {
                isRequesting = false;
            }
        });
    }

    public static void showMoneyRewardDialog(Activity activity, boolean watchAd) {
        PreReceiveBean preReceiveBean = new PreReceiveBean();
        // The flag is stored as an int: true becomes 1 and false becomes 0.
        preReceiveBean.setWatchAd(watchAd ? 1 : 0);
        new MoneyRewardDialog(activity).showPreReceive(preReceiveBean);
    }

}
