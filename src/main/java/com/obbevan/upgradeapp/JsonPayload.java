package com.obbevan.upgradeapp;

import org.json.JSONObject;

public class JsonPayload {
    private String title;
    private JSONObject json;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }
}
