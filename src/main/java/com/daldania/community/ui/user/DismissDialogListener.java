/*
 * A dialog button listener that only dismisses its dialog, whichever button was pressed.
 */
package com.daldania.community.ui.user;

import android.content.DialogInterface;

final class  DismissDialogListener implements DialogInterface.OnClickListener {
	
	final  UpdateUserInfoActivity activity;
	
	DismissDialogListener(UpdateUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
	}
}
