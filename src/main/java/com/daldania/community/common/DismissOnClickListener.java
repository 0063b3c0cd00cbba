/*
 * Handles a view click for one Dialog: any click on the view dismisses that dialog.
 */
package com.daldania.community.common;

import android.app.Dialog;
import android.view.View;

final class DismissOnClickListener implements View.OnClickListener {
	
	private Dialog dialog;

	public DismissOnClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
