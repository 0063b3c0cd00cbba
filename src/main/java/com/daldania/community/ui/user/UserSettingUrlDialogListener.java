/*
 * Dialog button handler that starts an AppUpdater download of the URL in the activity's
 * versionInfo, whichever button was pressed, so versionInfo must hold data before the dialog is
 * shown.
 */
package com.daldania.community.ui.user;

import android.content.DialogInterface;

import com.melverel.healthlibrary.util.AppUpdater;

final class  UserSettingUrlDialogListener implements DialogInterface.OnClickListener {
	
	final UserSettingActivity activity;
	
	UserSettingUrlDialogListener(UserSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppUpdater updaterWorker = new AppUpdater(
				activity.context);
		updaterWorker.startDownload(activity.versionInfo.getData().getUrl());
	}
}
