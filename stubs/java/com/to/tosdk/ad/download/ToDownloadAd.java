// Stand-in for the tosdk ad SDK's com.to.tosdk.ad.download.ToDownloadAd: an app-download ad.
package com.to.tosdk.ad.download;

public class ToDownloadAd {

    private final String appName;

    public ToDownloadAd(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
