/*
 * After the base client unblocks images, hides the progress bar, runs the activity's injection and
 * email share scripts, then calls the page's changeFontSize with the stored size.
 */
package com.daldania.community.ui;

import android.view.View;
import android.webkit.WebView;

import com.daldania.community.logic.AppDataCache;

final class DetailWebViewClient extends BaseWebViewClient {
	final BaseDetailActivity activity3;
	
	DetailWebViewClient(BaseDetailActivity activity){
		super(activity);
		this.activity3=activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// 隐藏ProgressBar
		activity3.progressView.setVisibility(View.GONE);
		activity3.injectJSFunction();
		activity3.loadEmailShareScript();
		// The size is quoted into the script, so the page receives it as a string.
		view.loadUrl("javascript:changeFontSize('" + new AppDataCache(activity3).getFontSize() + "')");
	}
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity3.onCookieSetup(url);
		view.loadUrl(url);
		return true;
	}
}
