/*
 * Click callback that receives the dialog whose button was pressed.
 */
package com.quavafen.luckyremove.base.view.dialog;

import android.app.Dialog;

public interface DialogClickListener {
    void onClick(Dialog dialog);
}
