/*
 * ARouter provider contract for push: register and unregister, and bind and clear an alias, each
 * offered with and without a Context.
 */
package com.quavafen.luckyremove.business.push;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PushProvider extends IProvider {
    void register();

    void register(Context context);

    void unregister();

    void unregister(Context context);

    void bindAlias();

    void bindAlias(Context context);

    void clearAlias();

    void clearAlias(Context context);
}
