/*
 * Full-screen dialog showing the outcome of a red-packet receive: the amount received, the
 * remaining balance and, when more is needed before withdrawing, how much more. Callers pass a
 * response to showResult, or JSON to showFromJson. The response is stored, and the views are
 * filled in onStart after onCreate has inflated one of two layouts chosen by app version. The
 * continue button closes it; Back does not, since it is not cancelable.
 */
package com.obraren.gamesupport.money_reward;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.gamesupport.data.ReceiveResponse;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.core.AppVersion;
import com.obraren.sceneadsdk.util.statusbar.StatusBarUtils;
import com.obraren.sceneadsdk.view.BaseDialog;

/**
 * @description : 提现红包领取结果弹窗
 */

public class MoneyRewardResultDialog extends BaseDialog implements View.OnClickListener {

    private TextView rewardView;
    private TextView remainMoneyView;
    private TextView exchangeTipView;
    /**
     * Set by showResult just before show and read in onStart; while it is null, no view is filled
     * in.
     */
    private ReceiveResponse response;

    public MoneyRewardResultDialog(Context context) {
        super(context, R.style.TranslucentDialog, com.obraren.gamesupport.R.layout.gamesupport_money_result_dialog_layout);
        setCancelable(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int appVersionCode = Integer.valueOf(AppVersion.getVersionCode());

        // Versions 18500 to 18510 inclusive get this layout, and only here does the reward text
        // get the custom font, which is skipped if the asset fails to load.
        if (appVersionCode >= 18500 && appVersionCode <= 18510) {
            setContentView(LayoutInflater.from(getContext()).inflate(com.obraren.gamesupport.R.layout.gamesupport_money_result_dialog_layout, null));
            rewardView = findViewById(com.obraren.gamesupport.R.id.reward_tv);
            try {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/DIN Alternate Bold.ttf");
                rewardView.setTypeface(typeface);
            } catch (Exception e) {
            }
        } else {
            setContentView(LayoutInflater.from(getContext()).inflate(com.obraren.gamesupport.R.layout.gamesupport_general_money_result_dialog_layout, null));
        }

        setFullScreen();
        StatusBarUtils.setTranslucentStatusBar(getWindow());
        // Looked up again after either branch, so rewardView always points into whichever layout
        // was inflated.
        rewardView = findViewById(com.obraren.gamesupport.R.id.reward_tv);

        remainMoneyView = findViewById(com.obraren.gamesupport.R.id.remain_money_tv);
        exchangeTipView = findViewById(com.obraren.gamesupport.R.id.exchange_tip);

        findViewById(com.obraren.gamesupport.R.id.continue_btn).setOnClickListener(this);
    }

    private void setFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowLayoutParams);
    }

    /**
     * 设置剩余零钱
     */
    private void setRemainMoney(String remain) {
        if (remainMoneyView == null) {
            return;
        }
        // With this format a null remain shows as the text null.
        remainMoneyView.setText(String.format("%s", remain));
    }

    /**
     * 设置再赚零钱，提示兑换
     *
     * @param earnAgain 再赚金额
     */
    private void setEarnAgainTip(String earnAgain) {
        if (exchangeTipView == null) {
            return;
        }
        // A missing or non-decimal earnAgain counts as zero. Zero or negative hides the tip, and
        // INVISIBLE keeps its space.
        if (ReceiveResponse.amountOf(earnAgain).doubleValue() <= 0) {
            exchangeTipView.setVisibility(View.INVISIBLE);
        } else {
            exchangeTipView.setVisibility(View.VISIBLE);
            exchangeTipView.setText(String.format("再赚%s即可提现", earnAgain));
        }
    }

    /**
     * 显示结果
     *
     * @param data
     */
    public void showFromJson(String data) {
        // fastjson maps the JSON fields onto a ReceiveResponse; a parse that yields null makes
        // showResult do nothing.
        showResult(JSON.parseObject(data, ReceiveResponse.class));
    }

    /**
     * 显示结果
     *
     * @param data
     */
    public void showResult(ReceiveResponse data) {
        // A null response never shows the dialog.
        if (data == null) {
            return;
        }
        response = data;
        super.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (response == null) {
            return;
        }
        // String.valueOf accepts whatever type the balance has, and turns null into the text null.
        rewardView.setText(String.valueOf(response.getBalance()));
        setRemainMoney(response.getRemain());
        setEarnAgainTip(response.getEarnAgain());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == com.obraren.gamesupport.R.id.continue_btn) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }


}
