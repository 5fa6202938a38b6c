/*
 * Shows a one-button tip dialog over an activity. The constructor is private, so showDialog is the
 * way to create it; it skips a null or finishing activity, and onCreate replaces the layout's tip
 * text only when a tip was given.
 */
package com.obraren.gamesupport.signInDialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.obraren.gamesupport.R;
import com.obraren.sceneadsdk.view.BaseDialog;

/**
 * 签到提示: shown after the sign-in dialog closes without the double taken.
 */
public class SignTipsDialog extends BaseDialog {
    private final String tips;

    private SignTipsDialog(Activity activity, String tips) {
        super(activity, com.obraren.sceneadsdk.R.style.SceneSdkCustomDialog, R.layout.gamesupport_sign_tips_dialog);
        this.tips = tips;
    }

    /**
     * A null tip shows the default one.
     */
    public static void showDialog(Activity activity, String tips) {
        // A finishing activity's window cannot reliably host a new dialog, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new SignTipsDialog(activity, tips).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty tip is treated like null and leaves the layout's own text in place.
        if (!TextUtils.isEmpty(tips)) {
            ((TextView) findViewById(R.id.tv_sign_tips)).setText(tips);
        }
        // The OK button only dismisses the dialog.
        findViewById(R.id.btn_sign_tips_ok).setOnClickListener(v -> dismiss());
    }
}
