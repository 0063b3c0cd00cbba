/*
 * Shows a dialog with a progress bar and a cancel button, then downloads on a DownloadThread. That
 * thread and UpdateHandler share these fields: progress, cancelled and downloadDir are written by
 * the thread and read by the handler or the cancel button.
 */
package com.melverel.healthlibrary.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.melverel.healthlibrary.IdResources;
import com.melverel.healthlibrary.LayoutIds;
import com.melverel.healthlibrary.StringResources;

public final class AppUpdater {
	int progress;
	String apkUrl;
	boolean cancelled;
	ProgressBar progressBar = null;
	Handler handler;
	Dialog dialog;
	String downloadDir;

	public AppUpdater(Context context) {
		cancelled = false;
		// UpdateHandler takes the looper of the thread that builds the updater, so its messages
		// run there.
		handler = new UpdateHandler(this);

		this.context = context;
	}

	Context context;

	public final void startDownload(String apkUrl) {
		this.apkUrl = apkUrl;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(StringResources.updateTitle);
		View v = LayoutInflater.from(context).inflate(LayoutIds.updateProgress, null);
		progressBar = (ProgressBar) v.findViewById(IdResources.progressBar);
		builder.setView(v);
		builder.setNegativeButton(StringResources.cancel, new CancelClickListener(this));
		dialog = builder.create();
		dialog.show();
		// The thread starts only after progressBar is found, because the first progress message
		// reads it.
		new DownloadThread(this).start();
	}
}
