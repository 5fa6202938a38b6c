/*
 * Sends the extra coin reward request as a POST to the userStep getExtraReward path and hands the
 * result to the caller's helper.
 */
package com.quavafen.colorball.module.dialog.coinAward;

import android.content.Context;

import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.net.bean.coin.CoinResponseData;
import com.quavafen.luckyremove.business.net.model.BaseNetModel;

public class CoinAwardDialogNetController extends BaseNetModel {
    public CoinAwardDialogNetController(Context context) {
        super(context);
    }

    /**
     * 额外步数金币奖励
     */
    public void getExtraReward(NetworkResultHelper<CoinResponseData> extraHelper) {
        // Passes null for the request parameters; success and failure both go straight to
        // extraHelper.
        addRequestSimple(
                "tool-step-service/api/userStep/getExtraReward", BaseNetModel.METHOD_POST, null, extraHelper
        );
    }

}
