/*
 * Shows the coin award from the config extra and a button that asks CoinAwardDialogPresenter for
 * an extra reward. The presenter answers through ICoinAwardDialogView; those calls may come from
 * any thread, and this class moves them onto the UI thread.
 */
package com.quavafen.colorball.module.dialog.coinAward;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavafen.colorball.R;
import com.quavafen.colorball.module.dialog.award.AwardMessageActivity;

/**
 * 领取金币奖励: the coins of the "config" extra, and a button that asks the server for the extra reward.
 */
@Route(path = "/main/Dialog/CoinAwardDialog")
public class CoinAwardDialogActivity extends AwardMessageActivity implements ICoinAwardDialogView {

    private CoinAwardDialogPresenter mPresenter;
    private View mTvExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent sets the layout and mTvMessage, so the views below can only be found after
        // this call.
        super.onCreate(savedInstanceState);
        mPresenter = new CoinAwardDialogPresenter(this, this);
        mTvExtra = findViewById(R.id.tv_award_extra);
        mTvExtra.setVisibility(View.VISIBLE);
        // Each tap sends a new request; the button is hidden only once showVideoCoin runs.
        mTvExtra.setOnClickListener(v -> mPresenter.loadVideoAward());
    }

    @Override
    protected CharSequence getMessage() {
        return getString(R.string.award_dialog_coin, getConfigReward());
    }

    @Override
    public void toast(String msg) {
        runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void showVideoCoin(int coinCount) {
        runOnUiThread(() -> {
            // The extra reward replaces the first message and the button is hidden, so the extra
            // reward cannot be asked for again from this dialog.
            mTvMessage.setText(getString(R.string.award_dialog_extra, coinCount));
            mTvExtra.setVisibility(View.GONE);
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is told before the activity runs its own teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
