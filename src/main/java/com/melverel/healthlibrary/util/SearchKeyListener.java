/*
 * Dialog key listener that consumes the search key and passes every other key on.
 */
package com.melverel.healthlibrary.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyListener implements DialogInterface.OnKeyListener {

	SearchKeyListener() {
	}

	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return false;
	}
}
