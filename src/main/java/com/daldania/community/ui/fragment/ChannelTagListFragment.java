/*
 * A topic list filtered by a channel tag, fetched a page at a time with request type 6. The tag
 * "-1" turns off the tag filter, makes the list refreshable and marks the fragment user-visible at
 * creation. The group header instead depends on channelId, which newInstance sets to the same tag.
 */
package com.daldania.community.ui.fragment;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;

public class ChannelTagListFragment extends BaseExtendChannelListFragment {
	@SuppressWarnings("unused")
	private static final String TAG = ChannelTagListFragment.class
			.getSimpleName();
	private Activity hostActivity;

	public static ChannelTagListFragment newInstance(String channelTag) {
		ChannelTagListFragment fragment = new ChannelTagListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("channelTag", channelTag);
		bundle.putString("channelId", channelTag); // the tag keys the cached first page
		fragment.setArguments(bundle);
		return fragment;

	}

	@Override
	protected final void onBeforeRequest() {
		final HashMap<String, String> params = getRequestParams();
		// With the "-1" tag no tag parameter is sent; every page asks for 50 items at the current
		// pageIndex.
		if(!"-1".equals(channelTag)){
			params.put("tag", String.valueOf(channelTag));
		}
		params.put("curPage", String.valueOf(pageIndex));
		params.put("pageSize", String.valueOf(50));
	}

	@Override
	protected final int getRequestType() {
		return 6;
	}

	@Override
	protected final boolean hasGroupHeader() {
		return !"-1".equals(channelId);
	}

	@Override
	protected final boolean hasImageHeader() {
		return false;
	}

	@Override
	protected final boolean isRefreshable() {
		return "-1".equals(channelTag);
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only the "-1" tag is flagged visible here, but every tag still requests a page right
		// afterwards.
		if("-1".equals(channelTag)){
			setUserVisibleHint(true);
		}
		
		requestPage();
	}

	@Override
	public void onAttach(Activity activity) {
		hostActivity = activity;
		super.onAttach(activity);
		
	}


	@Override
	protected final boolean isTopicList() {
		return true;
	}
	

}
