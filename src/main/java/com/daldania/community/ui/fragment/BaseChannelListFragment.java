/*
 * Base for channel list screens. onViewCreated finds the XListView and sets load-more and
 * pull-down from hooks that subclasses can override. onActivityCreated then builds the adapter
 * through createAdapter and attaches it, so listView must already be set by that point. Click,
 * long-click, refresh and load-more callbacks are empty here so subclasses can override them.
 * openItem sends a tapped item to one of three detail screens by its numeric type, and records an
 * itemClick page request for each.
 */
package com.daldania.community.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.daldania.community.R;
import com.daldania.community.common.ChannelUtils;
import com.daldania.community.logic.data.BaseChannelItemData;
import com.daldania.community.ui.InfoDetailActivity;
import com.daldania.community.ui.PostDetailActivity;
import com.daldania.community.ui.SpecialTopicActivity;
import com.daldania.community.ui.basic.NetworkFragment;
import com.daldania.community.ui.view.XListView;
import com.daldania.community.ui.view.LoadListener;
import com.melverel.healthlibrary.util.AppLogger;

/**
 * 频道页Fragment
 */
public class BaseChannelListFragment extends NetworkFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, LoadListener {

	/**
	 * Null until onViewCreated looks it up by R.id.listView.
	 */
	protected XListView listView;
	/**
	 * Null until onActivityCreated; subclasses choose the concrete adapter by overriding
	 * createAdapter.
	 */
	protected ChannelItemAdapter adapter;

	/**
	 * 是否有刷新栏
	 */
	protected boolean isRefreshable() {
		return true;
	}

	/**
	 * 是否打开加载更多
	 */
	protected boolean isLoadMoreEnabled() {
		return true;
	}

	/**
	 * 是否打开下拉刷新
	 */
	protected boolean isPullDownEnabled() {
		return true;
	}

	/**
	 * Type 4 opens the special topic screen keyed by topic id, type 3 opens the post detail keyed
	 * by post id, and every other type falls through to the info detail screen keyed by item id.
	 * Each branch sends the same itemClick page request built from type and item id. For type 4
	 * the request is sent after the activity starts; for the others it is sent before.
	 */
	protected void openItem(BaseChannelItemData channelItemData) {
		final int type = channelItemData.getType();
		AppLogger.info("info", "type  " + type);
		AppLogger.info("info", "channelItemData.getUrl()  "
				+ channelItemData.getUrl());
		if (4 == type) {
			final Activity activity = getActivity();
			activity.startActivity(SpecialTopicActivity.buildIntent(activity,
					0, String.valueOf(channelItemData.getTopicId()),
					channelItemData.getTitle()));
			sendPageRequest("itemClick", ChannelUtils.describeTypeAndId(
					String.valueOf(type),
					String.valueOf(channelItemData.getId())));
		} else if (3 == type) {
			sendPageRequest("itemClick", ChannelUtils.describeTypeAndId(
					String.valueOf(type),
					String.valueOf(channelItemData.getId())));
			startActivity(PostDetailActivity.createIntent(getActivity(),
					String.valueOf(channelItemData.getPostId()),
					channelItemData.getUrl(), channelItemData.getTitle(),
					channelItemData.getContent()));
		} else {
			sendPageRequest("itemClick", ChannelUtils.describeTypeAndId(
					String.valueOf(type),
					String.valueOf(channelItemData.getId())));
			final Activity activity = getActivity();
			// Started from the host activity with request code 0, so any result goes to the
			// activity's onActivityResult, not to this fragment's.
			activity.startActivityForResult(
					InfoDetailActivity.createIntentWithExtras(activity,
							String.valueOf(channelItemData.getId()),
							channelItemData.getUrl(),
							channelItemData.getTitle(),
							channelItemData.getContent(), type,
							channelItemData.getAdId()), 0);
		}
	}

	protected int getLayoutId() {
		return R.layout.layout_fragment_channel_list;
	}

	public final ChannelItemAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// createAdapter is a hook; the read history screen, for example, returns its own adapter
		// here.
		adapter = createAdapter();
		adapter.setClickListener(this);
		// Depends on onViewCreated having run first, which the fragment lifecycle ensures before
		// onActivityCreated.
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(final View v) {
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(getLayoutId(), container, false);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		return false;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The layout from getLayoutId must contain an XListView with id listView, otherwise the
		// cast or the setters below fail.
		listView = (XListView) view.findViewById(R.id.listView);
		listView.setLoadMoreEnabled(isLoadMoreEnabled());
		listView.setPullRefreshEnabled(isPullDownEnabled());
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}

	protected ChannelItemAdapter createAdapter() {
		return new ChannelItemAdapter(this, getActivity());
	}
}
