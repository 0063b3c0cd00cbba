/*
 * Sends each message to the Android log. When a writer is set and the tag is in enabledTags, it
 * also prints a line built by LogFormatter to that writer.
 */
package com.melverel.healthlibrary.util;

import android.util.Log;

import java.io.PrintWriter;
import java.util.ArrayList;

public final class AppLogger {
	private static PrintWriter writer;
	private static final ArrayList<String> enabledTags = new ArrayList<String>();

	/**
	 * The level number picks the letter LogFormatter prints: 1 gives D, 2 gives I, 3 gives W and 4
	 * gives E.
	 */
	private static void writeLog(int level, String tag, String msg) {
		if (writer != null && enabledTags.contains(tag)) {
			writer.println(LogFormatter.format(level, tag, msg));
		}
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
		writeLog(1, tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
		writeLog(4, tag, msg);
	}

	/**
	 * Does not go through writeLog, so the throwable's toString can be added on an indented second
	 * line.
	 */
	public static void error(String tag, String msg, Throwable e) {
		Log.e(tag, msg, e);
		if (writer != null && enabledTags.contains(tag)) {
			writer.println(LogFormatter.format(4, tag, msg, e));
		}
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
		writeLog(2, tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
		writeLog(3, tag, msg);
	}
}
