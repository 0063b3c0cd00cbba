package com.daldania.community.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A link the browser screen cannot show (a file to download) is handed to the system to open.
 */
final class ViewOriginalDownloadListener implements DownloadListener {
	final ViewOriginalActivity activity;

	ViewOriginalDownloadListener(ViewOriginalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// Only the URL is used. User agent, disposition, MIME type and length are ignored, and the
		// system chooses the app that opens it.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
