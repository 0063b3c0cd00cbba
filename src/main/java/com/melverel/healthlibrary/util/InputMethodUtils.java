/*
 * Static helpers for text input. They weight text by character, match a mobile number pattern,
 * read network state through NetworkUtil, and hide or show the soft keyboard through
 * InputMethodManager.
 */
package com.melverel.healthlibrary.util;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Input helpers: weighted text length (a character outside ASCII counts twice), mobile number
 * check, network state and the soft keyboard.
 */
public final class InputMethodUtils {
	public static int charWeight(char c) {
		// Below 128 is ASCII. Any other UTF-16 unit counts 2, so a character made of a surrogate
		// pair counts 4.
		return c < 128 ? 1 : 2;
	}

	public static int textWeight(CharSequence text) {
		int weight = 0;
		// For example, two ASCII letters and one non-ASCII letter weigh 1 + 1 + 2 = 4. Empty text
		// gives 0.
		for (int i = 0; i < text.length(); i++) {
			weight += charWeight(text.charAt(i));
		}
		return weight;
	}

	public static boolean isMobileNumber(String number) {
		// The whole string must match: a 1 followed by exactly ten digits, 11 characters in all.
		// Null is rejected before matching.
		return number != null && number.matches("1\\d{10}");
	}

	public static boolean isNetworkAvailable(Context context) {
		// Any type other than none, whether wifi or mobile, counts as available.
		return !"none".equals(NetworkUtil.getNetworkType(context));
	}

	public static void hideSoftInput(Context context, IBinder windowToken) {
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(windowToken, 0);
	}

	public static void hideSoftInput(Context context, View view) {
		hideSoftInput(context, view.getWindowToken());
	}

	public static void showSoftInput(Context context, View view) {
		// Focus comes first so the keyboard has a focused view to attach to. SHOW_IMPLICIT asks
		// for the keyboard without forcing it.
		view.requestFocus();
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}
}
