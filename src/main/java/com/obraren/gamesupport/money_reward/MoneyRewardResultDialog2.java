/*
 * A full-screen dialog that shows the outcome of a reward claim. showResult stores the response
 * and opens the dialog. onCreate inflates one of two layouts, chosen by app version code, and
 * binds its views, and onStart copies the balance, coin estimate, remaining money and earn-again
 * tip from the stored response into them. Back cannot cancel it, so within the dialog only the
 * continue button closes it.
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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.gamesupport.dialog.CloseAdDialog;
import com.obraren.gamesupport.data.ReceiveResponse;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.core.AppVersion;
import com.obraren.sceneadsdk.utils.ui.StatusBarUtils;

public class MoneyRewardResultDialog2 extends CloseAdDialog implements View.OnClickListener {
    private ReceiveResponse response;

    private TextView rewardText, coinText;

    private TextView remainMoneyText;

    private TextView exchangeTipText;

    public MoneyRewardResultDialog2(Context context) {
        super(context, R.style.TranslucentDialog, -1);
        // Back presses and outside taps do not close the dialog; onClick dismisses it when
        // continue_btn is tapped.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Integer.valueOf throws NumberFormatException if the version code is not numeric. The
        // range is inclusive: 18700 and 18710 get the dialog2 layout, and 18711 gets the general
        // one.
        int appVersionCode = Integer.valueOf(AppVersion.getVersionCode());
        int layout = appVersionCode >= 18700 && appVersionCode <= 18710 ?
                com.obraren.gamesupport.R.layout.gamesupport_money_result_dialog2_layout : com.obraren.gamesupport.R.layout.gamesupport_general_money_result_dialog2_layout;
        setContentView(LayoutInflater.from(getContext()).inflate(layout, null));
        setFullScreen();
        StatusBarUtils.setupStatusBar(getWindow());
        rewardText = findViewById(com.obraren.gamesupport.R.id.reward_tv);
        // findViewById returns null when an id is absent from the chosen layout. coinText,
        // remainMoneyText and exchangeTipText are null-checked before use, but rewardText is not,
        // so both layouts need reward_tv.
        coinText = findViewById(com.obraren.gamesupport.R.id.tv_coin);
        try {
            // If the font fails to load, the error is ignored and the reward keeps its default
            // typeface.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/DIN Alternate Bold.ttf");
            rewardText.setTypeface(typeface);
        } catch (Exception e) {
        }
        remainMoneyText = findViewById(com.obraren.gamesupport.R.id.remain_money_tv);
        exchangeTipText = findViewById(com.obraren.gamesupport.R.id.exchange_tip);
        findViewById(com.obraren.gamesupport.R.id.continue_btn).setOnClickListener(this);
    }

    private void setFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    private void setRemainMoney(String remain) {
        if (remainMoneyText == null) {
            return;
        }
        remainMoneyText.setText(String.format("余额：%s元", remain));
    }

    private void setExchangeTip(String earnAgain) {
        if (exchangeTipText == null) {
            return;
        }
        // A missing or non-numeric earnAgain counts as zero. Zero or negative hides the tip but
        // keeps its space (INVISIBLE, not GONE).
        if (ReceiveResponse.amountOf(earnAgain).doubleValue() <=0) {
            exchangeTipText.setVisibility(View.INVISIBLE);
        } else {
            exchangeTipText.setVisibility(View.VISIBLE);
            exchangeTipText.setText(String.format("再赚%s即可提现", earnAgain));
        }
    }

    public void showResult(ReceiveResponse response) {
        if (response == null) {
            return;
        }
        // The response must be stored before show(), because onStart reads it to fill the views; a
        // null response leaves the dialog unshown.
        this.response = response;
        dialogCode = this.response.getCode();
        closeType = 2;
        super.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (response == null) {
            return;
        }
        // onStart runs on each show, so calling showResult again refreshes these texts from the
        // newer response.
        rewardText.setText(String.valueOf(response.getBalance()));
        if (coinText != null) {
            // The %d format needs getCoin to yield an integral value; for example, 1200 becomes
            // "≈1200现金豆".
            coinText.setText(String.format("≈%d现金豆", response.getCoin()));
        }
        setRemainMoney(response.getRemain());
        setExchangeTip(response.getEarnAgain());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == com.obraren.gamesupport.R.id.continue_btn) {
            dismiss();
        }
        // Every click that reaches this listener is reported to the Sensors auto-track helper,
        // after any dismiss.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
