package com.quavafen.colorball.module.main.dialog;

/**
 * Click callbacks for a dialog: onDismiss for closing, onSure for the button.
 */
public interface OnDialogClickListener {
    /**
     * 关闭
     */
    void onDismiss();

    /**
     * 点击按钮
     */
    void onSure();

}
