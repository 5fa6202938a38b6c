/*
 * Plain bean with one field and its accessors; distinctId is null until set.
 */
package com.quavafen.luckyremove.business.net.bean;

/**
 * 神策 distinct id (startUp 接口)
 */
public class SensorsDistinctId {

    private String distinctId;

    public String getDistinctId() {
        return distinctId;
    }

    public void setDistinctId(String distinctId) {
        this.distinctId = distinctId;
    }
}
