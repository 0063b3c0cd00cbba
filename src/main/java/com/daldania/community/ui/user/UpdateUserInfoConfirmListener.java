/*
 * Confirm button of the dialog shown for input type 0. It dismisses the dialog and sends event
 * 819, the same event other input types send without confirmation.
 */
package com.daldania.community.ui.user;

import android.content.DialogInterface;

final class  UpdateUserInfoConfirmListener implements DialogInterface.OnClickListener {
	
	final  UpdateUserInfoActivity activity;
	
	UpdateUserInfoConfirmListener(UpdateUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.onVarargEvent(new Object[] { Integer.valueOf(819) });
		
	}
}
