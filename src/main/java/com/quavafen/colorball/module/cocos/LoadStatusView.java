/*
 * Marker view type for the game screen; adds nothing to IBaseView.
 */
package com.quavafen.colorball.module.cocos;

import com.quavafen.luckyremove.business.activity.IBaseView;

public interface LoadStatusView extends IBaseView {

}
