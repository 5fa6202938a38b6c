package com.quavafen.luckyremove.business.view;

import android.content.Context;
import android.util.AttributeSet;

import wendu.dsbridge.DWebView;

/**
 * The web view of the in-app web page: a DSBridge web view.
 */
public class ObservableWebView extends DWebView {

    public ObservableWebView(Context context) {
        super(context);
    }

    /**
     * Layout XML inflation uses this two-argument constructor.
     */
    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
