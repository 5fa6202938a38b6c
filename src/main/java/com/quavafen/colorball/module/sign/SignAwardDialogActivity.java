package com.quavafen.colorball.module.sign;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.obraren.gamesupport.signInDialog.SignInDialog;
import com.obraren.gamesupport.signInDialog.data.SignInDialogBean;

/**
 * The sign reward dialog of the launch protocol ("signInDialog" version 2): a see-through page that shows SignInDialog
 * with the "config" extra (the JSON of SignInDialogBean) and closes once no dialog is left over it.
 */
@Route(path = "/main/Dialog/SignAwardDialog")
public class SignAwardDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog opens over this page and takes the focus from it until the dialog closes.
        SignInDialog.showDialog(this, JSON.parseObject(getIntent().getStringExtra("config"), SignInDialogBean.class));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The sign dialog, and the tips dialog it may open as it closes, hold the focus while shown.
        if (hasFocus) {
            // Focus comes back only when no dialog is left over the page, so the see-through page
            // closes together with the last one.
            finish();
        }
    }
}
