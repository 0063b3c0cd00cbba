/*
 * Keeps the most recent non-empty page title on the detail activity; null or empty titles leave
 * the earlier one in place.
 */
package com.daldania.community.ui;

import android.text.TextUtils;
import android.webkit.WebView;

final class DetailChromeClient extends BaseWebChromeClient {
	
	final BaseDetailActivity activity2;
	
	DetailChromeClient(BaseDetailActivity activity){
		super(activity);
		this.activity2=activity;
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if(!TextUtils.isEmpty(title)){
			activity2.title = title;
		}
	}
}
