/*
 * Runs the delete-confirmation dialog for a MessageListFragment. The negative button clears the
 * fragment's pending item. The positive button sends request 823 with that item's message id.
 */
package com.daldania.community.ui.user;

import android.content.DialogInterface;

import com.daldania.community.common.DialogActionListener;

final class  DeleteDialogListener implements DialogActionListener {
	
	final MessageListFragment fragment;
	
	DeleteDialogListener(MessageListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onNegativeClick(DialogInterface dialog) {
		dialog.dismiss();
		fragment.mDelItem = null;
	}

	@Override
	public final void onPositiveClick(DialogInterface dialog) {
		dialog.dismiss();
		fragment.sendRequest(new Object[] {
			Integer.valueOf(823), fragment.mDelItem.getMessageId()
		});
	}
}
