/*
 * Shows a full-screen balance dialog from a ReceiveResponse: the remaining money, a tip with what
 * is still to earn, and, in layouts that have them, the coin value and withdrawal threshold.
 * showResponse stores the response and then shows the dialog; onStart reads that stored response,
 * so showResponse has to come first. Cancelling is off; the continue button dismisses it.
 */
package com.obraren.gamesupport.money_balance;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obraren.gamesupport.data.ReceiveResponse;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.view.BaseDialog;

/**
 * 零钱余额弹窗: the money in the account and what is still to earn before a withdrawal.
 */
public class MoneyBalanceDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Set by showResponse and read by each onStart.
     */
    private ReceiveResponse response;

    public MoneyBalanceDialog(Context context) {
        this(context, com.obraren.gamesupport.R.layout.gamesupport_money_balance_dialog_layout);
    }

    /**
     * Protected so a subclass can pass its own layout; it needs continue_btn, remain_money_tv and
     * exchange_tip, while tv_coin and tv_withdraw_limit are optional.
     */
    protected MoneyBalanceDialog(Context context, int layoutId) {
        super(context, R.style.TranslucentDialog, layoutId);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Runs after super.onCreate, when the window exists; MATCH_PARENT in both directions makes
        // the translucent dialog fill the screen.
        window.setAttributes(attributes);
        findViewById(com.obraren.gamesupport.R.id.continue_btn).setOnClickListener(this);
    }

    public void showResponse(ReceiveResponse response) {
        // A null response is ignored and the dialog stays hidden.
        if (response == null) {
            return;
        }
        this.response = response;
        super.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        TextView remainView = findViewById(com.obraren.gamesupport.R.id.remain_money_tv);
        // onStart runs on every show, so the texts are filled again from the latest stored
        // response each time.
        remainView.setText(response.getRemain());
        TextView tipView = findViewById(com.obraren.gamesupport.R.id.exchange_tip);
        String earnAgain = response.getEarnAgain();
        // A missing or non-numeric earnAgain counts as zero and hides the tip.
        if (ReceiveResponse.amountOf(earnAgain).signum() <= 0) {
            // INVISIBLE keeps the tip's space in the layout. For example, earnAgain "0.00" gives
            // signum 0 and "abc" counts as zero, so both hide the tip, while "1.5" shows
            // 再赚1.5即可提现.
            tipView.setVisibility(View.INVISIBLE);
        } else {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(String.format("再赚%s即可提现", earnAgain));
        }
        // Only the second layout has these.
        TextView coinView = findViewById(com.obraren.gamesupport.R.id.tv_coin);
        if (coinView != null) {
            // %d takes the int coinRemain, so 3200 shows as ≈3200现金豆.
            coinView.setText(String.format("≈%d现金豆", response.getCoinRemain()));
        }
        TextView limitView = findViewById(com.obraren.gamesupport.R.id.tv_withdraw_limit);
        if (limitView != null) {
            limitView.setText(String.format("满%s元可提现", response.getWithdrawLimited()));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.obraren.gamesupport.R.id.continue_btn) {
            dismiss();
        }
    }
}
