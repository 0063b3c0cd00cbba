/*
 * Reports the kind of the active network from ConnectivityManager's active NetworkInfo.
 */
package com.melverel.healthlibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The type of the active network: "wifi", "mobile", or "none".
 */
public final class NetworkUtil {
	public static String getNetworkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network and a network not yet connected both give none.
		if (info == null || !info.isConnected()) {
			return "none";
		}
		// Every connected type other than Wi-Fi is reported as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}
}
