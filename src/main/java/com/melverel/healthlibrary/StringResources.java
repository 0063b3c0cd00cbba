/*
 * Each constant copies one R.string id, so a string removed from the app's resources fails the
 * build here. Library code refers to these names, not to the resource names.
 */
package com.melverel.healthlibrary;

import com.daldania.community.R;

/**
 * The app's strings that the library's updater and time texts use.
 */
public final class StringResources {
	public static final int updateTitle = R.string.soft_update_title;
	public static final int cancel = R.string.soft_update_cancel;
	public static final int tomorrowAt = R.string.tomorrow;
	public static final int justNow = R.string.just_now;
	public static final int minutesAgo = R.string.mintues_time_format;
	public static final int hoursAgo = R.string.hour_time_format;
	public static final int yesterdayAt = R.string.yesterday_and_time;
	public static final int yearsAgo = R.string.year_ago;
}
