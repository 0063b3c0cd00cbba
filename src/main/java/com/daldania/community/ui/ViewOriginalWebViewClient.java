/*
 * Page client for ViewOriginalActivity: each page start shows the progress view, writes the URL
 * into the address bar and blocks network images, and each finish hides the progress view and
 * releases images. Any SSL error cancels the load.
 */
package com.daldania.community.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melverel.healthlibrary.util.AppLogger;

final class ViewOriginalWebViewClient extends WebViewClient {
	final ViewOriginalActivity activity;

	ViewOriginalWebViewClient(ViewOriginalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressView.setVisibility(View.GONE);
		activity.webSettings.setBlockNetworkImage(false);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		AppLogger.info("info", "-------------->");
		activity.progressView.setVisibility(View.VISIBLE);
		activity.urlEdit.setText(url);
		activity.webSettings.setBlockNetworkImage(true);
	}

	@Override
	public final void onReceivedSslError(WebView view,SslErrorHandler handler, SslError error) {
		handler.cancel();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets WebView follow links itself, with no cookie setup as in
		// BaseWebViewClient.
		return false;
	}
}
