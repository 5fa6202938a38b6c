// Stand-in for the ad SDK (com.obraren.sceneadsdk): facts about the ad shown; the stand-in is its own ad source.
package com.obraren.sceneadsdk.ad.loader;

public class RewardAdInfo {
    private final Source source = new Source();

    public int getAdType() {
        return 0;
    }

    public Source getSource() {
        return source;
    }

    public static class Source {

        public String getSourceType() {
            return "stub";
        }
    }
}
