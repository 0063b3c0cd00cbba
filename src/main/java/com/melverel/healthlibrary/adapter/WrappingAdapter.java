/*
 * Forwards only the count, item, id and view to the wrapped adapter; methods such as
 * getViewTypeCount and hasStableIds keep BaseAdapter's defaults.
 */
package com.melverel.healthlibrary.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * An adapter that hands every call on to the adapter it wraps.
 */
public class WrappingAdapter<T extends ListAdapter> extends BaseAdapter {
	/**
	 * Observers registered on this wrapper are not registered on the wrapped adapter, so
	 * notifyDataSetChanged must be called on the wrapper.
	 */
	private final T wrapped;

	public WrappingAdapter(T wrapped) {
		this.wrapped = wrapped;
	}

	public T getWrapped() {
		return wrapped;
	}

	@Override
	public int getCount() {
		return wrapped.getCount();
	}

	@Override
	public Object getItem(int position) {
		return wrapped.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return wrapped.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return wrapped.getView(position, convertView, parent);
	}

}
