/*
 * Runs on the thread that built the updater. Message 1 moves the progress bar to the shared
 * progress value. Message 2, if the downloaded file exists, asks the system to view it as an
 * Android package, and any other message is ignored.
 */
package com.melverel.healthlibrary.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

final class UpdateHandler extends Handler {

	UpdateHandler(AppUpdater appUpdater) {
		owner = appUpdater;
	}

	private final AppUpdater owner;

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			owner.progressBar.setProgress(owner.progress);
			break;
		case 2:
			File file = new File(owner.downloadDir, "finding");
			if (file.exists()) {
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setDataAndType(Uri.parse("file://" + file), "application/vnd.android.package-archive");
				owner.context.startActivity(intent);
			}
			break;
		}
	}
}
