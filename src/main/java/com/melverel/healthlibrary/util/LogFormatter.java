/*
 * Builds one log line as time, level letter, tag and message, such as "MM-dd HH:mm:ss: W/tag:
 * msg". A throwable's toString goes on a tab-indented next line.
 */
package com.melverel.healthlibrary.util;

import java.text.SimpleDateFormat;
import java.util.Date;

final class LogFormatter {
	private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss");

	public static String format(int level, String tag, String msg) {
		return format(level, tag, msg, null);
	}

	public static String format(int level, String tag, String msg, Throwable e) {
		StringBuilder builder = new StringBuilder();
		builder.append(TIME_FORMAT.format(new Date()));
		builder.append(": ");
		// Levels 1 to 4 give D, I, W and E; any other number gives V.
		switch (level) {
		case 1:
			builder.append("D");
			break;
		case 2:
			builder.append("I");
			break;
		case 3:
			builder.append("W");
			break;
		case 4:
			builder.append("E");
			break;
		default:
			builder.append("V");
			break;
		}
		builder.append("/");
		builder.append(tag);
		builder.append(": ");
		builder.append(msg);
		if (e != null) {
			builder.append("\n");
			builder.append("\t\t\t\t");
			builder.append(e.toString());
		}
		return builder.toString();
	}
}
