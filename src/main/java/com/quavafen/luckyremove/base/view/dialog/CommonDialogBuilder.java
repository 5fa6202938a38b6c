/*
 * Wraps AlertDialog.Builder; the positive button is held back and attached in create, so its
 * listener can be given the built dialog.
 */
package com.quavafen.luckyremove.base.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * A title, a message and one button; a null button listener just closes the dialog.
 */
public class CommonDialogBuilder {

    private final AlertDialog.Builder builder;
    /**
     * While this is null, create adds no button at all.
     */
    private String positiveText;
    private DialogClickListener positiveListener;

    public CommonDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public CommonDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public CommonDialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public CommonDialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public CommonDialogBuilder setPositiveButton(String text, DialogClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public Dialog create() {
        AlertDialog dialog = builder.create();
        if (positiveText != null) {
            // The listener field is read at click time, so calling setPositiveButton after create
            // changes which listener runs but not the button text. The listener receives the
            // AlertDialog itself.
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveText, (d, which) -> {
                if (positiveListener != null) {
                    positiveListener.onClick(dialog);
                } else {
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }
}
