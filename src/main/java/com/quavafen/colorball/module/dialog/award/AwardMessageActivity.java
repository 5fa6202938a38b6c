package com.quavafen.colorball.module.dialog.award;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obraren.gamesupport.signInDialog.data.SignInDialogBean;
import com.quavafen.colorball.R;

/**
 * The dialog pages the launch protocol opens: one message from the caller's extras, closed by its button.
 */
public abstract class AwardMessageActivity extends Activity {

    protected TextView mTvMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_dialog);
        mTvMessage = findViewById(R.id.tv_award_msg);
        // getMessage runs during onCreate, so subclasses can't use fields they set after
        // super.onCreate.
        mTvMessage.setText(getMessage());
        findViewById(R.id.tv_award_ok).setOnClickListener(v -> finish());
    }

    protected abstract CharSequence getMessage();

    /**
     * The coins of the "config" extra, a reward dialog config (the JSON of SignInDialogBean); 0 when it has none.
     */
    protected int getConfigReward() {
        try {
            // fastjson's parse errors are RuntimeExceptions, so malformed JSON gives 0 instead of
            // a crash.
            SignInDialogBean config = JSON.parseObject(getIntent().getStringExtra("config"), SignInDialogBean.class);
            return config == null ? 0 : config.getReward();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
