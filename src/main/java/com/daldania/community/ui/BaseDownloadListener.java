/*
 * Download callback tied to a BaseWebViewActivity whose onDownloadStart is empty, so a download
 * the page starts is ignored unless a subclass overrides it.
 */
package com.daldania.community.ui;

import android.webkit.DownloadListener;

public class BaseDownloadListener implements DownloadListener {
    final BaseWebViewActivity activity;

    protected BaseDownloadListener(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype, long contentLength) {

    }
}
