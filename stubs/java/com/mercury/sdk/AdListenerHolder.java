// Stand-in for the mercury SDK's com.mercury.sdk.AdListenerHolder: the listener the app gave for an ad.
package com.mercury.sdk;

public class AdListenerHolder {

    public Object listener;

    public AdListenerHolder(Object listener) {
        this.listener = listener;
    }
}
