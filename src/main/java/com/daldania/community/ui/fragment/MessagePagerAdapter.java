/*
 * Feeds a MessagePagerFragment's ViewPager: the page count and titles come from the titles array,
 * and each page fragment comes from the owner's createPageFragment.
 */
package com.daldania.community.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public final class MessagePagerAdapter extends FragmentPagerAdapter {
	private String[] titles;
	final MessagePagerFragment owner;
	public MessagePagerAdapter(MessagePagerFragment owner, FragmentManager fm, String[] titles) {
		super(fm);
		this.titles = titles;
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		// Building page 0 or 1 also labels the owner's left or right tab; later pages get no tab
		// label.
		if(position==0){
			owner.leftTab.setText(titles[position]);
		}else if(position==1){
			owner.rightTab.setText(titles[position]);
		}
		return owner.createPageFragment(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
