/*
 * List of hot channels the user toggles in or out of their channel set. setHotChannels builds a
 * fresh InflaterListAdapter with HotChannelViewFactory and attaches it. onItemClick flips a row
 * between its add text and delete icon, saves the change through ChannelManager.saveChannelItem
 * with flag 0 or 1, and toggles the category id in selectedIds. hasSelected reports whether any id
 * is still in that set. The context must be an Activity for setHotChannels' cast.
 */
package com.daldania.community.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.bean.HotKeyChannelBean.HotKeyChannelData.HotKeyChannel;
import com.daldania.community.logic.ChannelManager;
import com.daldania.community.logic.content.Channel;
import com.melverel.healthlibrary.adapter.InflaterListAdapter;

import java.util.ArrayList;
import java.util.List;

public class HotChannelView extends LinearLayout implements AdapterView.OnItemClickListener {

	private ListView listView;

	private Context context;

	private List<HotKeyChannel> hotChannels;

	private InflaterListAdapter<HotKeyChannel> adapter;

	/**
	 * Read once at construction from Channel.findBySelected(context, 1) and not reloaded after
	 * saves made here.
	 */
	List<Channel> channelCache;

	// 选中值的存放
	private List<String> selectedIds;

	public HotChannelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		LayoutInflater layoutInflater =
				(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.hot_channel_list, this);

		listView = (ListView) findViewById(R.id.hot_channel_list_view);
		listView.setOnItemClickListener(this);
		channelCache = Channel.findBySelected(this.context, 1);

		selectedIds = new ArrayList<String>();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

		TextView textView = (TextView) view.findViewById(R.id.search_item_add_text);
		ImageView imageView = (ImageView) view.findViewById(R.id.search_item_delete_view);

		int listPosition = listView.getPositionForView(view);
		int headerCount = listView.getHeaderViewsCount();
		// Maps the row back to an adapter index, e.g. one header and list position 3 give item 2;
		// setHotChannels must have run so adapter is set.
		int pos = listPosition - headerCount;
		HotKeyChannel hotKeyChannel = adapter.getItem(pos);

		int categoryId = hotKeyChannel.getCategoryId();
		String categoryName = hotKeyChannel.getCategoryName();

		// A visible delete icon means the channel is in the set: the tap saves flag 0 and shows
		// the add text, otherwise it saves flag 1 and shows the icon.
		if(imageView.isShown()) {
			textView.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);

			ChannelManager.saveChannelItem(context, categoryId, categoryName, 0);

			// Both branches toggle the same way, so membership means changed since construction,
			// not added.
			if(selectedIds.contains(String.valueOf(categoryId))) {
				selectedIds.remove(String.valueOf(categoryId));
			} else {
				selectedIds.add(String.valueOf(categoryId));
			}
		} else {
			textView.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);

			ChannelManager.saveChannelItem(context, categoryId, categoryName, 1);

			if(selectedIds.contains(String.valueOf(categoryId))) {
				selectedIds.remove(String.valueOf(categoryId));
			} else {
				selectedIds.add(String.valueOf(categoryId));
			}
		}

	}

	public final ListView getListView() {
		return listView;
	}

	public final void setHotChannels(List<HotKeyChannel> channels) {
		// Every call replaces the adapter rather than updating the existing one.
		adapter = new InflaterListAdapter<HotKeyChannel>(
				((Activity) context).getLayoutInflater(), new HotChannelViewFactory(this));

		this.hotChannels = channels;
		adapter.setItems(hotChannels);
		listView.setAdapter(adapter);
	}

	public final boolean hasSelected() {
		return selectedIds != null && !selectedIds.isEmpty();
	}

}
