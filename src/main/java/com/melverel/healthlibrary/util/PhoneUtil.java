/*
 * Reads this app's own package data from PackageManager: a manifest meta-data string by key, plus
 * the version name and code.
 */
package com.melverel.healthlibrary.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's manifest values: meta-data, version name and version code.
 */
public final class PhoneUtil {
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// The result is null when the app has no meta-data or the key is missing.
			// Bundle.getString also gives null for a value stored under another type.
			return info.metaData == null ? null : info.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Looks up the running app's own package. A NameNotFoundException is rethrown unchecked, so
	 * the version getters have no null case to return.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	public static int getVersionCode(Context context) {
		return getPackageInfo(context).versionCode;
	}
}
