package com.quavafen.colorball.module.main.dialog;

import android.content.Context;

import com.quavafen.colorball.R;

/**
 * The exit dialog while a gold-pig award waits: confirm opens the award page.
 */
public class GoldPigAwardDialog extends ExitConfirmDialog {

    public GoldPigAwardDialog(Context context) {
        // Only the message and confirm text change. Cancel reuses the plain exit dialog's text.
        super(context, R.string.main_gold_pig_message, R.string.main_gold_pig_confirm, R.string.main_exit_cancel);
    }
}
