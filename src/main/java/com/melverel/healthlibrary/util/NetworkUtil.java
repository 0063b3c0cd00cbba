package com.melverel.healthlibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The type of the active network: "wifi", "mobile" and so on, or "none".
 */
public final class NetworkUtil {
	public static String getNetworkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected() ? info.getTypeName().toLowerCase() : "none";
	}
}
