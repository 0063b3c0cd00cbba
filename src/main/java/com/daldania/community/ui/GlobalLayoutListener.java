package com.daldania.community.ui;

import android.view.ViewTreeObserver;

/**
 * On the tab strip's first layout, sets the arrow hints for the unscrolled strip once.
 */
final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MainActivity activity;

	GlobalLayoutListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGlobalLayout() {
		// The flag is cleared first, so the many later layout passes do nothing.
		if (activity.doneChannelPack) {
			MainActivity.clearChannelPackFlag(activity);
			// 0 is the scroll offset of an unscrolled strip.
			activity.onScrollChanged(0);
		}
	}
}
