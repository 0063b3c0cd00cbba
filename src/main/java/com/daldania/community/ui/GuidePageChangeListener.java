/*
 * Only onPageSelected does any work: it repaints every dot in the activity's dots array, and the
 * scroll callbacks are empty.
 */
package com.daldania.community.ui;

import android.support.v4.view.ViewPager;

import com.daldania.community.R;

/**
 * Marks the indicator dot of the page shown.
 */
final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuideViewActivity activity;

	GuidePageChangeListener(GuideViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		// Each dot is reset on every change, so the old highlight clears without tracking the
		// previous page; dots needs one entry per page.
		for (int i = 0; i < activity.dots.length; i++) {
			activity.dots[i].setBackgroundResource(i == position ? R.drawable.feature_point_cur : R.drawable.feature_point);
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
