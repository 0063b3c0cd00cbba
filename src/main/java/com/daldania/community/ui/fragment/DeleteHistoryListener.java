/*
 * Confirm handler for deleting one read history entry, the one ReadHistoryFragment stored in
 * pendingItem when that row was long-pressed.
 */
package com.daldania.community.ui.fragment;

import android.content.DialogInterface;

import com.daldania.community.common.DialogActionListener;
import com.daldania.community.logic.content.Draft;

final class DeleteHistoryListener implements DialogActionListener {

    final ReadHistoryFragment fragment;

    private DeleteHistoryListener(final ReadHistoryFragment fragment) {
        this.fragment = fragment;
    }

    DeleteHistoryListener(final ReadHistoryFragment fragment, final byte unused) {
        this(fragment);
    }

    @Override
    public final void onPositiveClick(final DialogInterface dialog) {
        dialog.dismiss();
        // Does nothing if no item is pending. Otherwise it deletes the stored row by key and the
        // item's id. On a count of zero or more it removes the item from historyList, matched by
        // the list's equals, then rebinds the adapter and updates the empty view.
        if (fragment.pendingItem != null) {
            int count = Draft.deleteByKeyAndDraftId(fragment.getActivity(),
                    "read_history", fragment.pendingItem.getId());
            if (count >= 0) {
                fragment.historyList.remove(fragment.pendingItem);
                fragment.adapter.setItems(fragment.historyList);
                fragment.adapter.notifyDataSetChanged();
                fragment.updateEmptyState();
            }
        }
    }

    @Override
    public final void onNegativeClick(final DialogInterface dialog) {
        dialog.dismiss();
    }
}
