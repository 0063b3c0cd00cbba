/*
 * Checks whether external storage is mounted, and creates a directory with any missing parents.
 */
package com.melverel.healthlibrary.util;

import android.os.Environment;

import java.io.File;

/**
 * External storage state and cache folders.
 */
public final class StorageUtils {
	public static boolean isExternalStorageAvailable() {
		// Only MEDIA_MOUNTED counts, so storage mounted read-only gives false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void prepareDir(File dir) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}
}
