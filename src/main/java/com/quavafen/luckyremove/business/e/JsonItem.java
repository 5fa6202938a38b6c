/*
 * Mutable holder pairing a name with an org.json JSONObject payload. getPayload returns the stored
 * reference itself, so a caller that edits the returned object changes what this item holds.
 */
package com.quavafen.luckyremove.business.e;

import org.json.JSONObject;

public class JsonItem {

    private String name;
    private JSONObject payload;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

}
