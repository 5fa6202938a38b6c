// Stand-in for the tosdk ad SDK's com.to.tosdk.ad.list.ToDownListAd: the download-list ad and its listener.
package com.to.tosdk.ad.list;

public interface ToDownListAd {

    interface DownloadListAdInteractionListener {
        void onAdClose();
    }
}
