/*
 * The same position indexes both the pager adapter's titles and the activity's mFragments, so
 * those two lists must stay in the same order.
 */
package com.daldania.community.ui;

import android.support.v4.view.ViewPager;

import com.daldania.community.common.ChannelUtils;

/**
 * Reports the channel page shown and resumes its fragment so it refreshes.
 */
final class PageChangeHandler implements ViewPager.OnPageChangeListener {
	final MainActivity activity;

	PageChangeHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		// String.valueOf turns a null page title into "null" instead of failing, and that string
		// is what gets reported.
		activity.reportPageView("channelType",
				ChannelUtils.describePosition(position, String.valueOf(activity.mPagerAdapter.getPageTitle(position))));
		MainActivity.resumeFragment(activity.mFragments.get(position));
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
