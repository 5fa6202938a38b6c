/*
 * A lazily created, process-wide registry that looks up ARouter providers by path and caches each
 * result in a map, so later lookups of the same path skip ARouter.
 */
package com.quavafen.luckyremove.business.router;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.luckyremove.business.push.IPushService;

import java.util.HashMap;

public class ProviderRegistry {
    private volatile static ProviderRegistry instance;

    public static ProviderRegistry getInstance() {
        // Double-checked locking; because instance is volatile, another thread never sees a partly
        // built registry.
        if(null == instance) {
            synchronized (ProviderRegistry.class) {
                if(null == instance) instance = new ProviderRegistry();
            }
        }
        return instance;
    }

    private HashMap<String, IProvider> providerCache = new HashMap<>();

    public IPushService getPushProvider() {
        return getProvider("/push/provider/PushProviderService");
    }

    public <T extends IProvider> T getProvider(String path) {
        if(TextUtils.isEmpty(path)) return null;

        // The cast to T is unchecked, so a caller asking for the wrong type gets a
        // ClassCastException where it uses the result.
        if(providerCache.containsKey(path)) {
            return (T) providerCache.get(path);
        }

        IProvider provider = null;
        try {
            provider = (IProvider) ARouter.getInstance().build(path).navigation();
            // A lookup that throws is not cached and is retried next time, but a null result is
            // stored and returned from then on.
            providerCache.put(path, provider);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (T) provider;
    }
}
