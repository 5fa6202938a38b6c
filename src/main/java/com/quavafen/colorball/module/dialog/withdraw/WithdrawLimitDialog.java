/*
 * Builds a one-button dialog for the withdraw quota, filling the title, the text, a progress bar
 * and a used/total label from its arguments.
 */
package com.quavafen.colorball.module.dialog.withdraw;

import android.content.Context;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavafen.colorball.R;
import com.quavafen.luckyremove.base.view.dialog.DialogClickListener;

/**
 * Today's withdraw quota: title and text, the used part of the quota (used of total yuan) and one button; a null listener
 * just closes it.
 */
public class WithdrawLimitDialog extends Dialog {

    public WithdrawLimitDialog(Context context, String title, String content, int used, int total, String buttonText,
                               DialogClickListener listener) {
        super(context);
        // The no-title feature must be requested before setContentView, because Android rejects
        // the request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_withdraw_limit);
        ((TextView) findViewById(R.id.tv_limit_title)).setText(title);
        ((TextView) findViewById(R.id.tv_limit_content)).setText(content);
        ProgressBar progress = findViewById(R.id.pb_limit);
        // Max is set before progress because ProgressBar clamps progress to its max. With 150 used
        // of 200, setting progress first against the default max of 100 would leave it stuck at
        // 100.
        progress.setMax(total);
        progress.setProgress(used);
        ((TextView) findViewById(R.id.tv_limit_progress)).setText(used + "/" + total + "元");
        TextView button = findViewById(R.id.tv_limit_button);
        button.setText(buttonText);
        button.setOnClickListener(v -> {
            if (listener != null) {
                // With a listener, the dialog stays open unless the listener dismisses it; the
                // listener receives this dialog so it can do that.
                listener.onClick(this);
            } else {
                dismiss();
            }
        });
    }
}
