/*
 * Carries a download's progress as two ints, progress out of total; both start at zero, and
 * nothing here checks that progress stays within total.
 */
package com.obbevan.upgradeapp.model;

public class DownloadProgressEvent {
    private int total;
    private int progress;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
