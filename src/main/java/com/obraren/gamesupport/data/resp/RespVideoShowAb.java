package com.obraren.gamesupport.data.resp;

/**
 * 视频间隔ab: "1" shows the video every time, otherwise at most once per intervalTime seconds.
 */
public class RespVideoShowAb {
    /**
     * Compared as the string "1"; null when absent.
     */
    private String intervalAbValue;
    /**
     * In seconds, for example 60 allows at most one video a minute. 0 when absent.
     */
    private int intervalTime;

    public String getIntervalAbValue() {
        return intervalAbValue;
    }

    public void setIntervalAbValue(String intervalAbValue) {
        this.intervalAbValue = intervalAbValue;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }
}
