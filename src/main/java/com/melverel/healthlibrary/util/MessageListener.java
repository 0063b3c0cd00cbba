/*
 * Callback that takes a single string through onMessage.
 */
package com.melverel.healthlibrary.util;

public abstract interface MessageListener {

	void onMessage(String s);
}
