// Stand-in for the ad SDK (com.obraren.sceneadsdk): the obfuscated BaseNetController.
package com.obraren.sceneadsdk.net;

import android.content.Context;

/**
 * a() = service name, a(path) = URL, d() = request builder.
 */
public abstract class a extends BaseNetController {

    public a(Context context) {
        super(context);
    }

    protected abstract String a();

    @Override
    public String getFunName() {
        return a();
    }

    public String a(String path) {
        return getUrl(path);
    }

    public NetRequest.Builder d() {
        return requestBuilder();
    }
}
