/*
 * Receives a tap on an action-bar button by its zero-based index.
 */
package com.quavafen.luckyremove.business.web.actionbarbutton.view;

public interface ActionBarButtonListener {

    /**
     * 点击了某一个按钮，索引下标从0开始
     */
    void onButtonClick(int index);

}
