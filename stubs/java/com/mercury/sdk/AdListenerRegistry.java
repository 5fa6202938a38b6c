// Stand-in for the mercury SDK's com.mercury.sdk.AdListenerRegistry: which listener belongs to which download ad.
package com.mercury.sdk;

import com.to.tosdk.ad.download.ToDownloadAd;

import java.util.IdentityHashMap;
import java.util.Map;

public class AdListenerRegistry {

    public static class Holder {
        public static final AdListenerRegistry instance = new AdListenerRegistry();
    }

    private final Map<ToDownloadAd, AdListenerHolder> holders = new IdentityHashMap<>();

    public synchronized void register(ToDownloadAd ad, Object listener) {
        holders.put(ad, new AdListenerHolder(listener));
    }

    public synchronized AdListenerHolder findListenerHolder(ToDownloadAd ad) {
        return holders.get(ad);
    }
}
