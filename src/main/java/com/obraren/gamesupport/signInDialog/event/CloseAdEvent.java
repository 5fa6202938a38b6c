package com.obraren.gamesupport.signInDialog.event;

import com.obraren.gamesupport.data.event.BaseEvent;

/**
 * The server's answer whether a close ad is shown: what 1 carries it, what 2 means the request failed.
 */
public class CloseAdEvent extends BaseEvent<CloseAdEvent.AdShow> {
    /**
     * what 1 carries AdShow data; what 2 has null data.
     */
    public CloseAdEvent(int what) {
        super(what);
    }

    public CloseAdEvent(int what, AdShow data) {
        super(what, data);
    }

    /**
     * Static, so fastjson can build it without an outer CloseAdEvent.
     */
    public static class AdShow {
        /**
         * 1: show the ad.
         */
        private int isShow;

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }
    }
}
