package com.obbevan.upgradeapp;

import org.json.JSONObject;

public class JsonPayload {
    private String title;
    private JSONObject json;

    public String getEventName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public JSONObject getProperties() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }
}
