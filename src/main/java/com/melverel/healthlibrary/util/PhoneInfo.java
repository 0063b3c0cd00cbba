package com.melverel.healthlibrary.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The telephony identity of the device; an id the app may not read counts as missing.
 */
public final class PhoneInfo {
	/**
	 * This field is static, so each construction replaces the manager every instance and
	 * getDeviceId use.
	 */
	private static TelephonyManager telephonyManager;

	public PhoneInfo(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * A PhoneInfo must be constructed first. A missing permission gives null rather than an
	 * exception.
	 */
	public static String getDeviceId() {
		try {
			return telephonyManager.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	public String getSimOperator() {
		return telephonyManager.getSimOperator();
	}
}
