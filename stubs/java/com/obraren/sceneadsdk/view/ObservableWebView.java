// Stand-in for the ad SDK's ObservableWebView (com.obraren.sceneadsdk): the SDK's DSBridge web view.
package com.obraren.sceneadsdk.view;

import android.content.Context;
import android.util.AttributeSet;

import wendu.dsbridge.DWebView;

public class ObservableWebView extends DWebView {
    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
