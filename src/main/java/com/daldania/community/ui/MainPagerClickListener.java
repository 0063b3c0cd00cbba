package com.daldania.community.ui;

import android.view.View;

/**
 * 点击时通知当前页的列表
 */
final class MainPagerClickListener implements View.OnClickListener {
	/**
	 * Forwards a click to the fragment of the page currently shown. It does nothing while channels
	 * are being edited or before the adapter exists.
	 */
	final MainActivity activity;
	
	MainPagerClickListener(MainActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		if(activity.pagerAdapter != null && !activity.isEditing){
			final int index = activity.viewPager.getCurrentItem();
			// instantiateItem returns the fragment already made for that position. The cast
			// assumes every page is a ChannelTopicListFragment.
			ChannelTopicListFragment listFragment = (ChannelTopicListFragment)activity.pagerAdapter.instantiateItem(activity.viewPager,index);
			listFragment.onCurrentPageClick();
		}
	}
}
