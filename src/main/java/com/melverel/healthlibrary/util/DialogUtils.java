/*
 * Keeps one progress dialog in a static field so a later call can dismiss it. It also shows short
 * toasts, one of them with text formatted from a string resource.
 */
package com.melverel.healthlibrary.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

/**
 * Dialog 工具
 * 
 */
public final class DialogUtils {
	public static ProgressDialog progressDialog;

	public static ProgressDialog createProgressDialog(Context context) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		return progressDialog;
	}

	/**
	 * Only builds the dialog and sets its message; the caller must call show on the result.
	 */
	public static ProgressDialog showProgressDialog(Context context, String message) {
		progressDialog = createProgressDialog(context);
		progressDialog.setMessage(message);
		return progressDialog;
	}

	/**
	 * Dismisses only the dialog made last, because each create call replaces the field.
	 */
	public static void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public static void showFormattedToast(Context context, int resourceId, Object... args) {
		Resources res = context.getResources();
		String text = String.format(res.getString(resourceId), args);
		showToast(context, text);
	}

	public static void showToast(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
