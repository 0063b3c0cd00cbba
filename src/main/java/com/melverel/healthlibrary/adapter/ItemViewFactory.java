package com.melverel.healthlibrary.adapter;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Creates and binds the rows of an InflaterListAdapter.
 */
public interface ItemViewFactory {
	View createView(LayoutInflater layoutInflater);

	/**
	 * object is the item at position; the view is new or recycled.
	 */
	void bindView(View convertView, int position, Object object);
}
