/*
 * Callback that takes an int position through onProgress; ListenerRegistry holds one.
 */
package com.melverel.healthlibrary.util;

public abstract interface ProgressListener {

	void onProgress(int position);
}
