/*
 * Closes the update dialog and sets the updater's cancelled flag, which DownloadThread checks
 * after each chunk it writes.
 */
package com.melverel.healthlibrary.util;

import android.content.DialogInterface;

final class CancelClickListener implements android.content.DialogInterface.OnClickListener {

	CancelClickListener(AppUpdater appUpdater) {
		owner = appUpdater;
	}

	private final AppUpdater owner;

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.cancelled = true;
	}
}
