/*
 * Carries whether a download finished successfully; the flag stays false until it is set.
 */
package com.obbevan.upgradeapp.model;

public class DownloadCompleteEvent {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
