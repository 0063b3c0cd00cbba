/*
 * Runs the Weibo authorization page inside SinaLoginActivity's WebView. It shows the loading
 * dialog while a page loads, hides it when the page finishes or fails, and cancels pages with
 * certificate errors. When the page redirects to the callback address, the code is taken from the
 * URL and passed to requestAccessToken, and that page is not loaded.
 */
package com.daldania.community.ui.login;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 拦截微博授权回调地址并取出其中的code
 */
final class SinaWebViewClient extends WebViewClient {
    final SinaLoginActivity activity;

    SinaWebViewClient(SinaLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loadingDialog.dismiss();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The dialog is not shown while the activity is finishing, since its window is going away.
        if (!activity.isFinishing()) {
            activity.loadingDialog.show();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains("http://e.weibo.com/examplebrand")) {
            // Everything after the first '=' becomes the code; for example, a URL ending in
            // ?code=abc gives abc. Any later parameters stay attached, and with no '=' indexOf
            // gives -1 and the whole URL is used.
            int intIndex = url.indexOf("=");
            String code = url.substring(intIndex + 1);
            activity.requestAccessToken(code);
            view.stopLoading();
            // The redirect page is not loaded.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.loadingDialog.dismiss();
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书无效时取消加载
        handler.cancel();
    }
}
