package com.melverel.healthlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter that keeps each row's ViewHolder in the row's tag: a new row gets a holder from
 * createHolder and its views from createView (given the row's position), every row is bound by
 * bindView.
 */
public abstract class BaseHolderAdapter<T, VH extends ViewHolder> extends BaseAdapter {
	private final LayoutInflater inflater;
	private List<T> items;

	public BaseHolderAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	public abstract ViewHolder createHolder();

	public abstract View createView(VH holder, ViewGroup parent, int position);

	public abstract void bindView(VH holder, T item, int position);

	@Override
	public int getCount() {
		// Items never set count as an empty list.
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they don't stay with an item when the list changes.
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		VH holder;
		if (view == null) {
			// The cast is unchecked; a holder of the wrong type fails only when bindView is
			// called.
			holder = (VH) createHolder();
			view = createView(holder, parent, position);
			// The tag lets a recycled row skip createHolder and createView.
			view.setTag(holder);
		} else {
			holder = (VH) view.getTag();
		}
		// Every call binds, new row or recycled, so bindView must set every view it uses.
		bindView(holder, getItem(position), position);
		return view;
	}
}
