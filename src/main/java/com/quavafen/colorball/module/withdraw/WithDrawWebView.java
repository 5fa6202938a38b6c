/*
 * Web view whose a(container) override picks which script bridge goes into h_3 and is passed to d:
 * a WithDrawWebInterface bound to the given container, or a base SceneSdkBaseWebInterface bound to
 * this view when the container is null.
 */
package com.quavafen.colorball.module.withdraw;

import android.content.Context;
import android.util.AttributeSet;

import com.obraren.sceneadsdk.web.SceneSdkBaseWebInterface;
import com.obraren.sceneadsdk.web.SceneSdkWebView;
import com.obraren.sceneadsdk.web.b;

public class WithDrawWebView extends SceneSdkWebView {

    public WithDrawWebView(Context context) {
        super(context);
    }

    public WithDrawWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void a(com.obraren.sceneadsdk.web.b container) {
        if (d == null) {
            return;
        }
        if (container == null) {
            h_3 = new SceneSdkBaseWebInterface(getContext(), d, this);
        } else {
            // The cast throws ClassCastException unless the container implements
            // WithdrawPageCallback, as both withdraw activities do.
            h_3 = new WithDrawWebInterface(getContext(), d, (WithdrawPageCallback) container);
        }
        d.setJavascriptInterface(h_3);
    }
}
