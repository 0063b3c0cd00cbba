package com.daldania.community.ui;

import android.content.DialogInterface;

import com.melverel.healthlibrary.util.PhoneUtil;

/**
 * "Don't remind" on the update dialog: this version no longer asks for updates (817).
 */
final class UpdateCancelListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	UpdateCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Keyed by version name, so a newer version asks about updates again.
		activity.mPreferenceStore.putBoolean("user_update" + PhoneUtil.getVersionName(activity.mContext), true);
	}
}
