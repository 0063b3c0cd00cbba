/*
 * Save-button handler: when checkInput passes, input type 0 first asks for confirmation and other
 * types send event 819 straight away.
 */
package com.daldania.community.ui.user;

import android.view.View;

final class UpdateUserInfoClickListener implements View.OnClickListener {
	
	final UpdateUserInfoActivity activity;

	UpdateUserInfoClickListener(UpdateUserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.checkInput()) {
			if (activity.inputType == 0) {
				activity.showConfirmDialog();
			} else {
				activity.onVarargEvent(new Object[] { Integer.valueOf(819) });
			}
		}
	}
}
