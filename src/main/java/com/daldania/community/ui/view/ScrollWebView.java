/*
 * WebView that tells one optional listener whenever its scroll position changes, without passing
 * the offsets.
 */
package com.daldania.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollWebView extends WebView {
	
	WebScrollListener scrollListener;

	public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ScrollWebView(Context context) {
		super(context);
	}

	public final void setScrollListener(WebScrollListener listener) {
		this.scrollListener = listener;
	}
	
    @Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The platform handling runs first, so a listener that reads the scroll position sees the
		// new values.
		super.onScrollChanged(l, t, oldl, oldt);
		if (this.scrollListener != null) {
			this.scrollListener.onScrollChanged();
		}
	}
}
