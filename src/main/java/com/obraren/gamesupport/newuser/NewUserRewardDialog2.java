/*
 * Shows the full-screen, non-cancelable result dialog that NewUserDialog2 opens after a successful
 * claim, with the layout chosen by app version code. For codes 18700 to 18710 inclusive, it uses
 * an alternate layout, reports a red_packet_show event and animates the continue button. Otherwise
 * it uses the general layout and sets a bundled font on the amount. showWithResponse stores the
 * response and shows the dialog, onStart fills the amount and coin texts, and the continue button
 * dismisses it.
 */
package com.obraren.gamesupport.newuser;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.gamesupport.api.EventReporter;
import com.obraren.gamesupport.dialog.CloseAdDialog;
import com.obraren.gamesupport.data.ReceiveResponse;
import com.obraren.gamesupport.constant.ApiCodes;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.core.AppVersion;
import com.obraren.sceneadsdk.util.statusbar.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

public class NewUserRewardDialog2 extends CloseAdDialog implements View.OnClickListener {

    private TextView remainMoneyView;
    private ReceiveResponse receiveResponse;
    private TextView coinView;

    public NewUserRewardDialog2(Context context) {
        super(context, R.style.TranslucentDialog, -1);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once in onCreate. The same inclusive range check is repeated below to pick the
        // layout, the button animation and whether the font is applied.
        int versionCode = Integer.valueOf(AppVersion.getVersionCode());
        int layout = com.obraren.gamesupport.R.layout.gamesupport_general_new_user_reward_result_dialog2_layout;
        if (versionCode >= 18700 && versionCode <= 18710) {
            layout = com.obraren.gamesupport.R.layout.gamesupport_new_user_reward_dialog2_layout;
            // Reported from onCreate, so it fires when the dialog is created rather than on each
            // start. It marks that no video is involved.
            Map<String, Object> map = new HashMap<>();
            map.put("red_packet_kinds", "新手红包");
            map.put("red_packet_video", false);
            EventReporter.getInstance(getContext()).reportEvent("red_packet_show", map);
        }
        setContentView(LayoutInflater.from(getContext()).inflate(layout, null));
        // The animation targets the inflated continue button, so it can only start after
        // setContentView.
        if (versionCode >= 18700 && versionCode <= 18710) {
            Animation anim = AnimationUtils.loadAnimation(context, com.obraren.gamesupport.R.anim.gamesupport_double_btn_tag_anim);
            findViewById(com.obraren.gamesupport.R.id.continue_btn).startAnimation(anim);
        }
        setFullScreen();

        StatusBarUtils.setTranslucent(getWindow());
        remainMoneyView = findViewById(com.obraren.gamesupport.R.id.remain_money_tv);
        // Only the general layout gets the DIN font; a missing font asset is ignored and the
        // default typeface stays.
        if (!(versionCode >= 18700 && versionCode <= 18710)) {
            try {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/DIN Alternate Bold.ttf");
                remainMoneyView.setTypeface(typeface);
            } catch (Exception e) {

            }
        }
        // May be null in a layout that lacks this view; onStart checks for that before use.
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
     * A null response shows nothing. Otherwise the newUserRedpack dialogCode and closeType 2 are
     * set on the inherited fields before the superclass show.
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
        // getRemain is passed to setText directly. The coin line is written as ≈ followed by the
        // integer coin remain, for example ≈50现金豆.
        remainMoneyView.setText(receiveResponse.getRemain());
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
        // Every click is reported to the auto-track helper, whichever view it came from.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
