/*
 * Handles an alert-dialog button by dismissing the dialog, whichever button was pressed.
 */
package com.daldania.community.common;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
