package com.quavafen.colorball.module.main.dialog;

/**
 * Click callbacks for a dialog: onCancel for closing, onConfirm for the button.
 */
public interface DialogActionListener {
    /**
     * 关闭
     */
    void onCancel();

    /**
     * 点击按钮
     */
    void onConfirm();

}
