package com.quavafen.luckyremove.business.fragment;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog handed to {@link ViewConvertListener#convert}.
 */
public abstract class BaseNiceDialog extends DialogFragment {
}
