/*
 * Keeps a reference to the list the caller passes to setChannelList; addChannel and
 * removeMarkedItem edit that same list in place and then redraw. Removing a channel takes two
 * calls in order: setRemovePosition marks a cell and hides it while it animates away, then
 * removeMarkedItem deletes that index and clears the mark. MyChannelAdapter builds on this getView
 * and these protected fields.
 */
package com.daldania.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.bean.ChannelItem;

import java.util.List;

/**
 * "Other channels" grid of the channel panel; a tap subscribes. A cell flying away
 * (removePosition) or still flying in (the last one, while lastItemVisible is false) is kept
 * invisible.
 */
public class OtherChannelAdapter extends BaseAdapter {

	protected final Context context;
	/**
	 * Stays null until setChannelList is called; getCount treats null as an empty grid, but
	 * getItem, addChannel and removeMarkedItem need a list.
	 */
	protected List<ChannelItem> channelList;
	protected boolean lastItemVisible = true;
	/**
	 * -1 means no cell is marked, since no position ever equals it.
	 */
	protected int removePosition = -1;

	public OtherChannelAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return channelList == null ? 0 : channelList.size();
	}

	@Override
	public ChannelItem getItem(int position) {
		return channelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new view and never reuses convertView, so a cell hidden with
		// INVISIBLE cannot pass that state to another position.
		View view = LayoutInflater.from(context).inflate(R.layout.channel_manage_item, null);
		((TextView) view.findViewById(R.id.text_item)).setText(getItem(position).getName());
		// Both marks start hidden here; MyChannelAdapter turns them on after calling this method.
		view.findViewById(R.id.ic_del).setVisibility(View.GONE);
		view.findViewById(R.id.iv_new).setVisibility(View.GONE);
		if (position == removePosition || (!lastItemVisible && position == getCount() - 1)) {
			view.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	public void setChannelList(List<ChannelItem> channelList) {
		this.channelList = channelList;
	}

	public List<ChannelItem> getChannelList() {
		return channelList;
	}

	public void addChannel(ChannelItem channel) {
		channelList.add(channel);
		notifyDataSetChanged();
	}

	public void setLastItemVisible(boolean visible) {
		// Unlike setRemovePosition, this does not redraw; the new value shows at the next
		// notifyDataSetChanged.
		lastItemVisible = visible;
	}

	public void setRemovePosition(int position) {
		removePosition = position;
		notifyDataSetChanged();
	}

	public void removeMarkedItem() {
		// setRemovePosition must have set a real index first: with the mark at -1, List.remove
		// throws IndexOutOfBoundsException.
		channelList.remove(removePosition);
		removePosition = -1;
		notifyDataSetChanged();
	}
}
