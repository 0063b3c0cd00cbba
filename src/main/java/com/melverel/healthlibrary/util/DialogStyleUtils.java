package com.melverel.healthlibrary.util;

import android.app.ProgressDialog;

/**
 * The look every progress dialog of the app shares: it stays until the work ends.
 */
public final class DialogStyleUtils {
	/**
	 * A touch outside no longer dismisses the dialog; the back key's behaviour is left unchanged.
	 */
	public static void applyStyle(ProgressDialog dialog) {
		dialog.setCanceledOnTouchOutside(false);
	}
}
