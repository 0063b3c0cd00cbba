/*
 * Holds the list itself and hands each row to the factory: createView only when the list view
 * offers no recycled row, then bindView with the row's position and item every time.
 */
package com.melverel.healthlibrary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter whose rows are created and bound by an ItemViewFactory.
 */
public class InflaterListAdapter<T> extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ItemViewFactory factory;
	private List<T> items;

	public InflaterListAdapter(LayoutInflater inflater, ItemViewFactory factory) {
		this.inflater = inflater;
		this.factory = factory;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	/**
	 * Returns the list held, not a copy. setItems does not call notifyDataSetChanged, so callers
	 * must do it after changing the data.
	 */
	public List<T> getData() {
		return items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : factory.createView(inflater);
		factory.bindView(view, position, getItem(position));
		return view;
	}
}
