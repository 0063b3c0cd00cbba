/*
 * Builds and binds the rows of the search-history list on the shared search_item layout and caches
 * each row's child views in a holder stored as the view tag. Each row's delete listener reaches
 * the list state back through the HistoryView field.
 */
package com.daldania.community.ui.view;

import android.view.LayoutInflater;
import android.view.View;

import com.daldania.community.R;
import com.daldania.community.logic.content.Draft;
import com.melverel.healthlibrary.adapter.ItemViewFactory;

final class HistoryViewFactory implements ItemViewFactory {
	
	final HistoryView historyView;

	HistoryViewFactory(HistoryView historyView) {
		this.historyView = historyView;
	}
	
	@Override
	public final View createView(LayoutInflater layoutInflater) {
		// The row is inflated without a parent; the adapter library receives it as returned.
		View view = layoutInflater.inflate(R.layout.search_item, null);
		view.setTag(new HistoryViewHolder(view));
		return view;
	}

	@Override
	public final void bindView(View convertView, int position, Object object) {
		Draft historyItem = (Draft) object;
		HistoryViewHolder holder = (HistoryViewHolder) convertView.getTag();
		holder.titleView.setText(historyItem.getValue());
		holder.deleteView.setVisibility(View.VISIBLE);
		holder.deleteView.setImageResource(R.drawable.item_delete);
		// A fresh listener on each bind keeps a recycled row pointing at the item it now shows,
		// not the one it was created for.
		holder.deleteView.setOnClickListener(new HistoryDeleteListener(this, historyItem));
	}

}
