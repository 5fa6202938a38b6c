/*
 * A two-button dialog with a fixed layout whose message and button texts are string resources.
 * Each button closes the dialog and then reports to an optional DialogActionListener.
 */
package com.quavafen.colorball.module.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.quavafen.colorball.R;

/**
 * Asked on the first back press of the main screen: confirm stays (back to the first tab), cancel lets the next back
 * presses exit.
 */
public class ExitConfirmDialog extends Dialog {

    private DialogActionListener mListener;

    public ExitConfirmDialog(Context context) {
        this(context, R.string.main_exit_message, R.string.main_exit_confirm, R.string.main_exit_cancel);
    }

    /**
     * Subclasses pass their own string resources and keep the layout and the button behaviour.
     */
    protected ExitConfirmDialog(Context context, int message, int confirm, int cancel) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_main_action);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(message);
        TextView confirmView = findViewById(R.id.tv_dialog_confirm);
        confirmView.setText(confirm);
        confirmView.setOnClickListener(v -> {
            // The dialog is dismissed first, so it is already gone when the listener runs.
            dismiss();
            // Without a listener, both buttons just close the dialog.
            if (mListener != null) {
                mListener.onConfirm();
            }
        });
        TextView cancelView = findViewById(R.id.tv_dialog_cancel);
        cancelView.setText(cancel);
        cancelView.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onCancel();
            }
        });
    }

    /**
     * The listener is read at click time, so it can be set or replaced at any point before a
     * click.
     */
    public void setActionListener(DialogActionListener listener) {
        mListener = listener;
    }
}
