package com.daldania.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel pages of the main screen, one fragment and one title per channel. setFragments replaces
 * every page: each fragment gets its own item id, so a rebuilt list never reuses an old page.
 */
public class ChannelPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Both lists are held as given, not copied. titles must be at least as long as fragments,
	 * since getPageTitle reads titles at each fragment position.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private ArrayList<String> titles = new ArrayList<String>();

	public ChannelPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setFragments(ArrayList<Fragment> fragments, ArrayList<String> titles) {
		this.fragments = fragments;
		this.titles = titles;
		notifyDataSetChanged();
	}

	public List<String> getTitles() {
		return titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Keyed on the fragment instance. FragmentPagerAdapter finds pages by item id, so a new
		// fragment at an old position gets a new page instead of the old one.
		return System.identityHashCode(fragments.get(position));
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and re-add every page on each notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
