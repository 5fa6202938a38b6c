package com.quavafen.luckyremove.business.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the web page; a page's file input goes to the host's file chooser.
 */
public class ProgressChromeClient extends WebChromeClient {

    /**
     * Shows the host's chooser; the callback gets the chosen file, or null when none is chosen.
     */
    public interface FileChooserCallback {
        /**
         * Single-file path. Call uploadMsg once, with null when nothing is chosen.
         */
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);
    }

    private final FileChooserCallback mFileChooserCallback;

    public ProgressChromeClient(FileChooserCallback fileChooserCallback) {
        mFileChooserCallback = fileChooserCallback;
    }

    /** Android 4.1 - 4.4 (not part of the public API, called by the WebView by name). */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // capture is ignored and never reaches the host.
        mFileChooserCallback.openFileChooserCallBack(uploadMsg, acceptType);
    }

    /** Android 5.0 and later. */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        mFileChooserCallback.showFileChooserCallBack(filePathCallback);
        // True means the host owns filePathCallback. It must be called once, with null on cancel,
        // or the page's later file inputs stop opening.
        return true;
    }
}
