/*
 * Chrome client base holding its BaseWebViewActivity; onReceivedTitle only calls through to
 * WebChromeClient, leaving subclasses such as DetailChromeClient to keep the title.
 */
package com.daldania.community.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class BaseWebChromeClient extends WebChromeClient {
    final BaseWebViewActivity activity;

    protected BaseWebChromeClient(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
