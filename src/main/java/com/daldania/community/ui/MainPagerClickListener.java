/*
 * On a click, scrolls the current page's topic list back via resetListScroll, unless no adapter
 * exists yet or channels are being edited.
 */
package com.daldania.community.ui;

import android.view.View;

/**
 * 点击时通知当前页的列表
 */
final class MainPagerClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	MainPagerClickListener(MainActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		if(activity.mPagerAdapter != null && !activity.mIsEditingChannels){
			final int index = activity.mViewPager.getCurrentItem();
			// Every page must be a ChannelTopicListFragment or the cast throws.
			ChannelTopicListFragment listFragment = (ChannelTopicListFragment)activity.mPagerAdapter.instantiateItem(activity.mViewPager,index);
			listFragment.resetListScroll();
		}
	}
}
