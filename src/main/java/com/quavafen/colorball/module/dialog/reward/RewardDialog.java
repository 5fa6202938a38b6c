package com.quavafen.colorball.module.dialog.reward;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.quavafen.colorball.R;

/**
 * The new user's step reward: the reward text the step page sent, and a button that closes it.
 */
public class RewardDialog extends Dialog {

    public RewardDialog(Activity activity, String msg) {
        super(activity);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_step_reward);
        ((TextView) findViewById(R.id.tv_reward_msg)).setText(msg);
        // The button only dismisses the dialog, and nothing is reported back to the step page.
        findViewById(R.id.tv_reward_ok).setOnClickListener(v -> dismiss());
    }
}
