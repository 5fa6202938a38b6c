/*
 * Callbacks for download progress, total length, saved path, and error or failure reports.
 */
package com.obbevan.upgradeapp.download;

public interface DownloadListener {

    void onProgress(int progress);
    void onError(int status,String message);

    void onTotalLength(long length);
    void onSaved( String savePath);
    void onFail(String message);

}
