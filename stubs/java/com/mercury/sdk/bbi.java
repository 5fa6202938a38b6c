// Stand-in for the mercury SDK's obfuscated event bus com.mercury.sdk.bbi: a() is the bus, a/c/d register, unregister and post, handed on to EventBus's default bus.
package com.mercury.sdk;

import org.greenrobot.eventbus.EventBus;

public class bbi {

    private static final bbi INSTANCE = new bbi();

    public static bbi a() {
        return INSTANCE;
    }

    public void a(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void c(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void d(Object event) {
        EventBus.getDefault().post(event);
    }
}
