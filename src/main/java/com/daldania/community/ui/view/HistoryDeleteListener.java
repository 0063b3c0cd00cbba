/*
 * Handles the delete icon of one search-history row. It deletes the entry from storage, drops it
 * from the view's in-memory list, tells the empty listener when nothing is left, and then reloads
 * the list.
 */
package com.daldania.community.ui.view;

import android.view.View;

import com.daldania.community.logic.content.Draft;

final class HistoryDeleteListener implements View.OnClickListener {
	
	final HistoryViewFactory factory;
	private final Draft historyItem;
	
	HistoryDeleteListener(HistoryViewFactory factory, Draft historyItem) {
		this.factory = factory;
		this.historyItem  = historyItem;
	}
	
	@Override
	public final void onClick(View view) {
		// Asks Draft to delete by the key "search_history" and this row's value.
		Draft.deleteByKeyAndValue(factory.historyView.context,
				"search_history", historyItem.getValue());
		if (factory.historyView.history != null && !factory.historyView.history.isEmpty()) {
			factory.historyView.history.remove(historyItem);
		}
		// This also fires when history was null, so the empty callback does not depend on a
		// removal having happened.
		if ((factory.historyView.history == null || factory.historyView.history.isEmpty())
				&& factory.historyView.listener != null) {
			factory.historyView.listener.onHistoryEmpty();
		}
		factory.historyView.loadHistory();
	}

}
