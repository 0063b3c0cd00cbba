/*
 * Routes an alert dialog's positive button to DialogActionListener.onPositiveClick; with a null
 * listener, the click does nothing here.
 */
package com.daldania.community.common;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
	
	private final DialogActionListener listener;
	
	PositiveClickListener(DialogActionListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (listener != null) {
			listener.onPositiveClick(dialog);
		}
	}

}
