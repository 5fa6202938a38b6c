// Stand-in for the mercury SDK's com.mercury.sdk.TrackParams: what an ad event is about.
package com.mercury.sdk;

public class TrackParams {

    private final String adSource;
    private final String extra;

    public TrackParams(String adSource, String extra) {
        this.adSource = adSource;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "adSource=" + adSource + ", extra=" + extra;
    }
}
