/*
 * Shows a full-screen, non-cancelable result dialog for a claimed new-user reward.
 * showWithResponse stores the ReceiveResponse and shows the dialog, onStart writes the remaining
 * amount and an approximate coin count into the layout, and the continue button dismisses it.
 */
package com.obraren.gamesupport.newuser;

import android.content.Context;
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
import com.obraren.gamesupport.constant.ApiCodes;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.util.statusbar.StatusBarUtils;

public class NewUserRewardDialog extends CloseAdDialog implements View.OnClickListener {

    private TextView remainMoneyView;
    /**
     * Null until showWithResponse is called. onStart skips filling the texts while it is null.
     */
    private ReceiveResponse receiveResponse;
    private TextView coinView;

    public NewUserRewardDialog(Context context) {
        super(context, R.style.TranslucentDialog, -1);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = com.obraren.gamesupport.R.layout.gamesupport_general_new_user_reward_result_dialog_layout;
        setContentView(LayoutInflater.from(getContext()).inflate(layout, null));
        // Sizes the window. It runs after setContentView.
        setFullScreen();

        StatusBarUtils.setTranslucent(getWindow());
        remainMoneyView = findViewById(com.obraren.gamesupport.R.id.remain_money_tv);
        coinView = findViewById(com.obraren.gamesupport.R.id.tv_coin);
        findViewById(com.obraren.gamesupport.R.id.continue_btn).setOnClickListener(this);
    }

    private void setFullScreen() {
        //防止弹窗周围部分透明
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    /**
     * A null response shows nothing. Otherwise the inherited dialogCode and closeType (2 here, 1
     * in the pre-claim dialog) are set before the superclass show.
     */
    public void showWithResponse(ReceiveResponse receiveResponse) {
        if (receiveResponse == null) {
            return;
        }
        this.receiveResponse = receiveResponse;
        dialogCode = ApiCodes.TokenCodes.newUserRedpack;
        closeType = 2;
        super.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (receiveResponse == null) {
            return;
        }
        remainMoneyView.setText(receiveResponse.getRemain());
        // The coin view may be absent from the layout, so it is filled only when found. The format
        // gives, for example, ≈120现金豆 for a coin remain of 120.
        if (coinView != null) {
            coinView.setText(String.format("≈%d现金豆", receiveResponse.getCoinRemain()));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == com.obraren.gamesupport.R.id.continue_btn) {
            dismiss();
        }
        // Every click is passed to the auto-track helper, not only the continue button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
