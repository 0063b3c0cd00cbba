/*
 * Downloads the updater's URL into a file named finding in the app's external download folder.
 * After each chunk it updates the shared progress and posts message 1, and it posts message 2 at
 * the end. The dialog is dismissed in every case.
 */
package com.melverel.healthlibrary.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class DownloadThread extends Thread {

	DownloadThread(AppUpdater appUpdater) {
		owner = appUpdater;
	}

	private final AppUpdater owner;

	public final void run() {
		try {
			// When storage is not mounted, nothing is downloaded and only the dialog is dismissed.
			if (Environment.getExternalStorageState().equals("mounted")) {
				// The app's own folder on the storage, not the shared top folder.
				String savePath = owner.context.getExternalFilesDir(null) + "/";
				owner.downloadDir = savePath + "download";
				URL url = new URL(owner.apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				File downloadDirectory = new File(owner.downloadDir);
				if (!downloadDirectory.exists())
					downloadDirectory.mkdir();
				File apkFile = new File(owner.downloadDir, "finding");
				FileOutputStream fos = new FileOutputStream(apkFile);
				int count = 0;
				byte buf[] = new byte[1024];
				do {
					int numread = is.read(buf);
					count += numread;
					// Percent is bytes so far over the reported length, so 512000 of 1024000 gives
					// 50; the float cast keeps the division from rounding down to 0.
					owner.progress = (int) (((float) count / length) * 100F);
					owner.handler.sendEmptyMessage(1);
					// A read of zero or less ends the loop and asks the handler to open the file;
					// a cancel ends the loop without that message.
					if (numread <= 0) {
						owner.handler.sendEmptyMessage(2);
						break;
					}
					fos.write(buf, 0, numread);
				} while (!owner.cancelled);
				fos.close();
				is.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		owner.dialog.dismiss();
	}
}
