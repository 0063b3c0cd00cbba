/*
 * Holds back network images while a page loads and releases them when it finishes, cancels the
 * load on any SSL error, and keeps links in the same WebView.
 */
package com.daldania.community.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BaseWebViewClient extends WebViewClient {
    final BaseWebViewActivity activity;

    protected BaseWebViewClient(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.webSettings.setBlockNetworkImage(false);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.webSettings.setBlockNetworkImage(true);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
            SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Cookies are set up for the target before loadUrl so the request carries them; returning
        // true tells WebView the load is handled here.
        activity.onCookieSetup(url);
        view.loadUrl(url);
        return true;
    }

}
