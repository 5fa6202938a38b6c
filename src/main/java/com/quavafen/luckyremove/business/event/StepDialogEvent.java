package com.quavafen.luckyremove.business.event;

import org.json.JSONObject;

/**
 * A step dialog the web page asks for, with its parameters.
 */
public class StepDialogEvent {

    private String dialogType;
    /**
     * Both fields stay null until their setters run, so handlers should expect null.
     */
    private JSONObject data;

    public String getDialogType() {
        return dialogType;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
