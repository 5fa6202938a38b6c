/*
 * Holds an event name and a JSON object of properties as a plain mutable pair; the setters store
 * the given references without any checks.
 */
package com.obbevan.upgradeapp;

import org.json.JSONObject;

public class JsonPayload {
    private String eventName;
    private JSONObject properties;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public JSONObject getProperties() {
        return properties;
    }

    public void setProperties(JSONObject properties) {
        this.properties = properties;
    }
}
