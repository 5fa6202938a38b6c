/*
 * Lets the award presenter show a toast or the awarded coin count.
 */
package com.quavafen.colorball.module.dialog.coinAward;

import com.quavafen.luckyremove.business.activity.IBaseView;

public interface ICoinAwardDialogView extends IBaseView {

    void toast(String msg);

    void showVideoCoin(int coinCount);
}
