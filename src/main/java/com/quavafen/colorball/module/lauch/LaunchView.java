/*
 * Callbacks LaunchPresenter uses: protocol dialog decision, app info ready, upgrade offer or its
 * end, and closing the screen.
 */
package com.quavafen.colorball.module.lauch;

import com.quavafen.colorball.module.cocos.model.UpgradeInfo;
import com.quavafen.luckyremove.business.activity.BaseView;

public interface LaunchView extends BaseView {

    void finishActivity();

    void onProtocolDialogShow(boolean show, String text);

    void onGetInfoSuccess();

    void onUpgradeApp(UpgradeInfo config);

    void onUpgradeDialogDismiss();
}
