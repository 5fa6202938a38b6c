/*
 * Main game view contract; it adds nothing beyond the base view.
 */
package com.quavafen.colorball.module.cocos;

import com.quavafen.luckyremove.business.activity.IBaseView;

public interface IMainGameView extends IBaseView {

}
