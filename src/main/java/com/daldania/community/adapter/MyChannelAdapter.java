package com.daldania.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.daldania.community.R;
import com.daldania.community.bean.ChannelItem;

import java.util.List;

/**
 * "My channels" grid of the channel panel. In editing mode each cell shows its delete mark (a tap
 * removes it); a drag moves a channel to another place. A cell being dragged, flying away
 * (removePosition) or still flying in (the last one, while lastItemVisible is false) is kept
 * invisible. The channel at the mode position is the page being shown.
 */
public class MyChannelAdapter extends OtherChannelAdapter {

	/**
	 * -1 until setMode is called, which matches no cell, so no cell is selected.
	 */
	private int mode = -1;
	private boolean editing;
	private boolean changed;
	private boolean highlightNew;
	private boolean dragMode;
	private boolean dragging;
	private boolean longPressed;
	private int holdPosition = -1;

	public MyChannelAdapter(Context context) {
		super(context);
	}

	/**
	 * Cells take no click from a long press until the handler clears it after the drop.
	 */
	@Override
	public boolean isEnabled(int position) {
		return !longPressed;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// setMode does not redraw, so a new mode shows on the next notifyDataSetChanged.
		view.findViewById(R.id.text_item).setSelected(position == mode);
		view.findViewById(R.id.ic_del).setVisibility(editing ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.iv_new).setVisibility(highlightNew && getItem(position).isNew() ? View.VISIBLE : View.GONE);
		// Only the cell at holdPosition is hidden, and only while a drag runs and the channel has
		// not dropped. super.getView may already have hidden a cell for removePosition or the
		// last-item rule.
		if (dragging && !dragMode && position == holdPosition) {
			view.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	@Override
	public void setChannelList(List<ChannelItem> channelList) {
		super.setChannelList(channelList);
		// A new list starts unchanged. Adding, removing or moving a channel sets the flag.
		changed = false;
	}

	@Override
	public void addChannel(ChannelItem channel) {
		changed = true;
		super.addChannel(channel);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setDragEnabled(boolean enabled) {
		editing = enabled;
		notifyDataSetChanged();
	}

	public boolean isEditing() {
		return editing;
	}

	/**
	 * Sets the same flag isChanged returns.
	 */
	public void setEditingState(boolean changed) {
		this.changed = changed;
	}

	public boolean isChanged() {
		return changed;
	}

	public void setHighlightNew(boolean highlight) {
		highlightNew = highlight;
		notifyDataSetChanged();
	}

	@Override
	public void removeMarkedItem() {
		changed = true;
		super.removeMarkedItem();
	}

	/**
	 * true once the dragged channel is dropped, so its cell shows again.
	 */
	public void setDragMode(boolean dropped) {
		dragMode = dropped;
	}

	/**
	 * Moves the dragged channel from one place to another; the cells between shift by one.
	 */
	public void exchange(int from, int to) {
		// Example: moving from 1 to 3 on A,B,C,D,E gives A,C,D,B,E. holdPosition follows the
		// dragged channel so its new cell stays hidden.
		ChannelItem channel = channelList.remove(from);
		channelList.add(to, channel);
		holdPosition = to;
		changed = true;
		notifyDataSetChanged();
	}

	public void setLongPressed(boolean longPressed) {
		this.longPressed = longPressed;
	}

	public void setDragging(boolean dragging) {
		this.dragging = dragging;
	}
}
