package com.daldania.community.ui;

import android.view.animation.Animation;

/**
 * When the channel panel's show or hide animation ends and the panel changed the channels, the
 * pages are rebuilt through MainHandler message 2.
 */
final class AnimationEndListener implements Animation.AnimationListener {
	final MainActivity activity;

	AnimationEndListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The flag is cleared right after sending, so the pages are rebuilt once per change even
		// though both the show and the hide animation end here.
		if (activity.mChannelsChanged) {
			activity.mHandler.sendEmptyMessage(2);
			MainActivity.clearChannelsChanged(activity);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
