/*
 * Confirm handler for clearing the whole read history. The positive button deletes every stored
 * row under the read_history key. If the delete reports a count of zero or more, it empties the
 * fragment's list, rebinds the adapter and updates the empty view.
 */
package com.daldania.community.ui.fragment;

import android.content.DialogInterface;

import com.daldania.community.common.DialogActionListener;
import com.daldania.community.logic.content.Draft;

final class ClearHistoryListener implements DialogActionListener {

	final ReadHistoryFragment fragment;

	private ClearHistoryListener(final ReadHistoryFragment fragment) {
		this.fragment = fragment;
	}

	ClearHistoryListener(final ReadHistoryFragment fragment, final byte unused) {
		this(fragment);
	}

	@Override
	public final void onPositiveClick(final DialogInterface dialog) {
		dialog.dismiss();
		int count = Draft.deleteByKey(fragment.getActivity(),
				"read_history");
		if (count >= 0) {
			fragment.historyList.clear();
			fragment.adapter.setItems(fragment.historyList);
			fragment.adapter.notifyDataSetChanged();
			fragment.updateEmptyState();
		}
	}

	@Override
	public final void onNegativeClick(final DialogInterface dialog) {
		dialog.dismiss();
	}
}
