/*
 * Shows the AboutActivity's progress view while a page loads in the web view and hides it when
 * loading finishes, by setting its visibility to 0 (visible) when a page starts and 8 (gone) when
 * it finishes.
 */
package com.daldania.community.ui.user;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AboutWebViewClient extends WebViewClient {

    final AboutActivity activity;

    @Override
    public final void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
        activity.progressView.setVisibility(8);
    }

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        super.onPageStarted(webview, s, bitmap);
        activity.progressView.setVisibility(0);
    }

    AboutWebViewClient(AboutActivity aboutactivity)
    {
        super();
        activity = aboutactivity;
    }
}
