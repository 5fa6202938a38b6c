/*
 * Asks the net controller for the extra coin reward and routes the result to the dialog view. A
 * positive coin count is shown on the view. Any other result, or a failure, shows the error toast.
 * Both callbacks return early when the view or context is null.
 */
package com.quavafen.colorball.module.dialog.coinAward;

import android.content.Context;

import com.quavafen.colorball.R;
import com.quavafen.luckyremove.business.net.CommonServerError;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.net.bean.coin.CoinResponseData;
import com.quavafen.luckyremove.business.presenter.BaseSimplePresenter;

public class CoinAwardDialogPresenter extends BaseSimplePresenter<ICoinAwardDialogView> {

    private final CoinAwardDialogNetController mNetController;

    public CoinAwardDialogPresenter(Context context, ICoinAwardDialogView view) {
        super(context, view);
        mNetController = new CoinAwardDialogNetController(context);
    }

    /**
     * The null check on the controller never passes, since the constructor always sets it.
     */
    public void loadVideoAward() {
        if (mNetController == null) {
            return;
        }
        mNetController.getExtraReward(new NetworkResultHelper<CoinResponseData>() {

            @Override
            public void onSuccess(CoinResponseData response) {
                if (mView == null || mContext == null) {
                    return;
                }
                // A count of zero or below is treated like a missing response: 0 coins gives the
                // error toast, not showVideoCoin(0).
                if (response == null || response.getCoinCount() <= 0) {
                    mView.toast(mContext.getString(R.string.coin_award_dialog_error_tip));
                } else {
                    mView.showVideoCoin(response.getCoinCount());
                }
            }

            @Override
            public void onFail(CommonServerError error) {
                if (mView == null || mContext == null) {
                    return;
                }
                mView.toast(mContext.getString(R.string.coin_award_dialog_error_tip));
            }
        });
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }
}
