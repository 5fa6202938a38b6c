/*
 * Shows a countdown dialog whose text is the time left, read from the countdownTime extra.
 */
package com.quavafen.colorball.module.dialog.award;

import android.text.format.DateUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavafen.colorball.R;

/**
 * 步数达标倒计时弹框: the time left (extra "countdownTime", in milliseconds).
 */
@Route(path = "/main/Dialog/ShowCountdownDialogActivity")
public class CountdownDialogActivity extends AwardMessageActivity {

    @Override
    protected CharSequence getMessage() {
        // Milliseconds are cut to whole seconds before formatting: 90500 ms gives 90 s, shown as
        // 01:30, and a missing extra gives 00:00.
        return getString(R.string.award_dialog_countdown,
                DateUtils.formatElapsedTime(getIntent().getLongExtra("countdownTime", 0) / 1000));
    }
}
