/*
 * Static string helpers: empty and equality tests that accept null, trimming and parsing,
 * concatenation, MD5 as lowercase hex, and checks for URLs and whole numbers.
 */
package com.melverel.healthlibrary.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class StringUtils {

	public static boolean isNotEmpty(String string) {
		return string != null && string.length() > 0;
	}

	/**
	 * Unlike isNotEmpty, this trims first, so "  " counts as empty here, while isNotEmpty says it
	 * is not empty.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() <= 0;
	}

	/**
	 * Two nulls count as the same here, while equals returns false whenever a is null.
	 */
	public static boolean isSame(String a, String b) {
		return a == b || equals(a, b);
	}

	public static boolean equals(String a, String b) {
		return a != null && a.equals(b);
	}

	public static String nullToEmpty(String string) {
		return string == null ? EMPTY_STRING : string;
	}

	public static String trimSafe(String string) {
		return nullToEmpty(string).trim();
	}

	/**
	 * Gives 0 on any failure; " 12" passes the blank test but fails to parse because it is not
	 * trimmed, so it also gives 0.
	 */
	public static long parseLong(String str) {
		long result = 0;
		try {
			if (!isEmpty(str)) {
				result = Long.parseLong(str);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return result;
	}

	private static final String EMPTY_STRING = "";

	public static String concat(String... strings) {
		StringBuilder result = new StringBuilder(strings[0]);
		for (int i = 1; i < strings.length; i++) {
			result.append(strings[i]);
		}
		return result.toString();
	}

	static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	private static String digest(String input, String algorithm) {
		String result = EMPTY_STRING;
		// Blank input gives an empty string instead of a hash.
		if (!isBlank(input)) {
			try {
				MessageDigest digest = MessageDigest.getInstance(algorithm);
				digest.update(input.getBytes());
				byte[] output = digest.digest();
				digest.reset();
				char[] chars = new char[output.length * 2];
				// Each byte becomes two hex digits, high half first: 0xA7 is 167, 167 >> 4 = 10
				// gives 'a', and 167 % 16 = 7 gives '7'.
				for (int i = 0, base = 0, bite; i < output.length; i++) {
					bite = output[i] & 0xff;
					chars[base++] = HEX_DIGITS[bite >> 4];
					chars[base++] = HEX_DIGITS[bite % 16];
				}
				result = new String(chars);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static String md5(String string) {
		return digest(string, "MD5");
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isValidUrl(String url) {
		return !isBlank(url) && android.webkit.URLUtil.isNetworkUrl(url);
	}

	public static boolean isNumeric(String str) {
		// After trimming, allows an optional leading minus and digits only, so "-42" passes and
		// "4.2" and "+4" fail.
		return !isEmpty(str) && str.trim().matches("-?\\d+");
	}

}
