/*
 * Shows the step reward dialog with the coin count taken from the config extra.
 */
package com.quavafen.colorball.module.dialog.award;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavafen.colorball.R;

/**
 * 步数返金币: the coins of the step reward's config.
 */
@Route(path = "/main/Dialog/ShowStepRewardDialogActivity")
public class StepRewardDialogActivity extends AwardMessageActivity {

    @Override
    protected CharSequence getMessage() {
        // getConfigReward gives 0 when the extra is missing or unreadable, so the text then shows
        // 0 coins.
        return getString(R.string.award_dialog_step, getConfigReward());
    }
}
