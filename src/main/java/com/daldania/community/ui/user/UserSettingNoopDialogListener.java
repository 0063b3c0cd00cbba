/*
 * Dialog button listener whose click does nothing, so the button keeps only the dialog's own
 * default behavior.
 */
package com.daldania.community.ui.user;

import android.content.DialogInterface;

final class UserSettingNoopDialogListener implements DialogInterface.OnClickListener {

	final UserSettingActivity activity;

	UserSettingNoopDialogListener(UserSettingActivity activity) {
		this.activity = activity;

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
