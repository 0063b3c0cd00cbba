/*
 * Callback with a no-argument onRefresh; ListenerRegistry holds one.
 */
package com.melverel.healthlibrary.util;

public abstract interface RefreshListener {

	void onRefresh();
}
