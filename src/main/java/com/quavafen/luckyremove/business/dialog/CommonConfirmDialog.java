/*
 * Builds a titleless dialog from business_common_confirm_dialog and wires its two buttons in the
 * constructor. Each click handler reads the listener only when the click happens, so
 * setConfirmListener can be called before or after show. The icon, message and button texts are
 * set afterwards through the setters. No click dismisses the dialog by itself.
 */
package com.quavafen.luckyremove.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraren.stepaward.business.R;

/**
 * A question with an icon and two buttons; the listener decides what each button does (and
 * dismisses the dialog).
 */
public class CommonConfirmDialog extends Dialog {

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    private ConfirmListener mConfirmListener;

    public CommonConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.business_common_confirm_dialog);
        // With no listener set, a click does nothing and the dialog stays open.
        findViewById(R.id.confirm_positive).setOnClickListener(v -> {
            if (mConfirmListener != null) {
                mConfirmListener.onConfirm();
            }
        });
        findViewById(R.id.confirm_negative).setOnClickListener(v -> {
            if (mConfirmListener != null) {
                mConfirmListener.onCancel();
            }
        });
    }

    /** The icon is a drawable of the app, given by its name. */
    public void setIcon(String resName) {
        Context context = getContext();
        // getIdentifier returns 0 for an unknown name, and in that case the icon from the layout
        // is left unchanged.
        int id = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        if (id != 0) {
            ((ImageView) findViewById(R.id.confirm_icon)).setImageResource(id);
        }
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.confirm_message)).setText(message);
    }

    public void setNegativeText(String text) {
        ((TextView) findViewById(R.id.confirm_negative)).setText(text);
    }

    public void setPositiveText(String text) {
        ((TextView) findViewById(R.id.confirm_positive)).setText(text);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        mConfirmListener = confirmListener;
    }
}
