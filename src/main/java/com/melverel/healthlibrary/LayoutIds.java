package com.melverel.healthlibrary;

import com.daldania.community.R;

/**
 * The app's layouts that the library inflates.
 */
public final class LayoutIds {
	/**
	 * The updater's progress layout, taken from the app's resources.
	 */
	public static final int updateProgress = R.layout.softupdate_progress;
}
