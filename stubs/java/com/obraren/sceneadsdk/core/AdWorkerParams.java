// Stand-in for the ad SDK (com.obraren.sceneadsdk): where an ad is drawn (a banner container, or the container of any other ad).
package com.obraren.sceneadsdk.core;

import android.view.ViewGroup;

public class AdWorkerParams {
    private ViewGroup bannerContainer;
    private ViewGroup adContainer;

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    ViewGroup getAdContainer() {
        return adContainer;
    }
}
