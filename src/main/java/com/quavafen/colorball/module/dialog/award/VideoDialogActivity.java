/*
 * Shows how many coins a video turned into, read from the rewardCoin extra.
 */
package com.quavafen.colorball.module.dialog.award;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavafen.colorball.R;

/**
 * 视频转金币成功弹框: the coins the video gave (extra "rewardCoin").
 */
@Route(path = "/main/Dialog/VideoDialogPage")
public class VideoDialogActivity extends AwardMessageActivity {

    @Override
    protected CharSequence getMessage() {
        // A missing rewardCoin extra shows 0, because getIntExtra falls back to its default.
        return getString(R.string.award_dialog_coin, getIntent().getIntExtra("rewardCoin", 0));
    }
}
