/*
 * Formats times for display as relative labels such as just now, minutes ago, hours ago and
 * yesterday, and tests whether a time is more than a week old or two times fall on the same day.
 * formatRelativeTime and formatElapsed take seconds since the epoch, while isOlderThanWeek and
 * isSameDay take milliseconds. Each label read from a string resource becomes an empty string when
 * context is null.
 */
package com.melverel.healthlibrary.util;

import android.content.Context;

import com.melverel.healthlibrary.StringResources;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeUtils {

	private static final SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S Z");
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
	private static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
	private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private static final SimpleDateFormat slashDateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static final SimpleDateFormat chineseWeekDayFormat = new SimpleDateFormat("MM月dd日 E");
	private static final SimpleDateFormat chineseWeekDateFormat = new SimpleDateFormat("E （MM月dd日） ");
	private static final SimpleDateFormat chineseMonthDayFormat = new SimpleDateFormat("MM月dd日 ");
	private static final SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm:ss");
	private static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	private static final SimpleDateFormat chineseMonthDayTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm");
	private static final ThreadLocal<SimpleDateFormat> threadLocalFormat = new ThreadLocal<SimpleDateFormat>();

	/**
	 * Integer division drops the remainder, so 1999 ms gives 1.
	 */
	public static long toSeconds(long milliseconds) {
		return milliseconds / 1000;
	}

	public static String formatRelativeTime(Context context, long sentTime) {
		Calendar nowTime = Calendar.getInstance();
		long now = nowTime.getTimeInMillis();
		Calendar time = Calendar.getInstance();
		// sentTime is in seconds, so it is scaled to milliseconds for the Date.
		Date date = new Date(sentTime * 1000);

		time.setTimeInMillis(date.getTime());

		long timeInSeconds = now / 1000;
		int dayOfYearForNow = nowTime.get(Calendar.DAY_OF_YEAR);
		int dayOfYearForTime = time.get(Calendar.DAY_OF_YEAR);

		String dateString;

		// For a future time, tomorrow gets a label with the clock time, another year gets the full
		// date, the same day gets only the clock time, and any other day gets month, day and time.
		if (sentTime > timeInSeconds) {
			if (dayOfYearForTime - dayOfYearForNow == 1) {
				dateString = (context != null ? context.getString(StringResources.tomorrowAt, timeFormat.format(time.getTime())) : "");
			} else if (nowTime.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
				dateString = dateTimeFormat.format(time.getTime());
			} else if (nowTime.get(Calendar.MONTH) == time.get(Calendar.MONTH) && nowTime.get(Calendar.DATE) == time.get(Calendar.DATE)) {
				dateString = timeFormat.format(time.getTime());
			} else {
				dateString = monthDayTimeFormat.format(time.getTime());
			}
		} else {
			// For a past time, under 10 minutes is just now, then minutes up to 59, then hours up
			// to 23; 125 minutes gives hours = 2. The calendar rules apply only after a full day.
			long minutes = (timeInSeconds - sentTime) / 60;
			long hours = minutes / 60;

			if (minutes < 10) {
				dateString = (context != null ? context.getResources().getString(StringResources.justNow) : "");
			} else if (minutes >= 10 && minutes < 60) {
				dateString = (context != null ? context.getResources().getString(StringResources.minutesAgo, (int) minutes) : "");
			} else if (hours >= 1 && hours < 24) {
				dateString = (context != null ? context.getResources().getString(StringResources.hoursAgo, (int) hours) : "");
			} else if (dayOfYearForNow - dayOfYearForTime == 1) {
				dateString = (context != null ? context.getResources().getString(StringResources.yesterdayAt, timeFormat.format(time.getTime())) : "");
			} else if (nowTime.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
				dateString = dateTimeFormat.format(time.getTime());
			} else {
				dateString = monthDayFormat.format(time.getTime());
			}
		}
		return dateString;
	}

	/**
	 * Takes milliseconds and counts calendar days in the default time zone, not 24-hour spans.
	 */
	public static boolean isOlderThanWeek(long sentTime) {
		Calendar time = Calendar.getInstance();
		Date date = new Date(sentTime);
		time.setTimeInMillis(date.getTime());
		Calendar today = Calendar.getInstance();
		Date todayDate = new Date();
		today.setTimeInMillis(todayDate.getTime());
		int dayOfYearForNow = today.get(Calendar.DAY_OF_YEAR);
		int dayOfYearForTime = time.get(Calendar.DAY_OF_YEAR);
		// A time from an earlier year adds the days of that year.
		int dayDifference = dayOfYearForNow - dayOfYearForTime
				+ (today.get(Calendar.YEAR) - time.get(Calendar.YEAR)) * time.getActualMaximum(Calendar.DAY_OF_YEAR);
		// A gap of exactly 7 days is not older. With now on day 3 and the time on day 360 of a
		// 365-day previous year, the gap is 3 - 360 + 365 = 8, so the result is true.
		if (dayDifference > 7) {
			return true;
		}
		return false;
	}

	public static String formatDate(Date date) {
		return dateFormat.format(date);
	}

	/**
	 * Both inputs are milliseconds; the result is true only when day of year and year both match
	 * in the default time zone.
	 */
	public static boolean isSameDay(long time1, long time2) {
		Calendar aDate = Calendar.getInstance();
		Date date = new Date(time1);
		aDate.setTimeInMillis(date.getTime());
		Calendar bDate = Calendar.getInstance();
		Date adate = new Date(time2);
		bDate.setTimeInMillis(adate.getTime());
		int dayOfYearForA = aDate.get(Calendar.DAY_OF_YEAR);
		int dayOfYearForB = bDate.get(Calendar.DAY_OF_YEAR);
		int dayDifference = dayOfYearForB - dayOfYearForA;
		if (dayDifference == 0 && aDate.get(Calendar.YEAR) == bDate.get(Calendar.YEAR)) {
			return true;
		}
		return false;
	}

	/**
	 * Uses the same past-time steps as formatRelativeTime but has no future branch, so a time
	 * ahead of now gives a negative minute count and shows as just now. After the yesterday check,
	 * another year gives a years-ago label from the difference in year numbers, so a time two
	 * calendar years back gives 2.
	 */
	public static String formatElapsed(Context context, long sentTime) {
		Calendar nowTime = Calendar.getInstance();
		long now = nowTime.getTimeInMillis();
		Calendar time = Calendar.getInstance();
		Date date = new Date(sentTime * 1000);

		time.setTimeInMillis(date.getTime());

		long timeInSeconds = now / 1000;
		int dayOfYearForNow = nowTime.get(Calendar.DAY_OF_YEAR);
		int dayOfYearForTime = time.get(Calendar.DAY_OF_YEAR);

		String dateString;
		{
			long minutes = (timeInSeconds - sentTime) / 60;
			long hours = minutes / 60;

			if (minutes < 10) {
				dateString = (context != null ? context.getResources().getString(StringResources.justNow) : "");
			} else if (minutes >= 10 && minutes < 60) {
				dateString = (context != null ? context.getResources().getString(StringResources.minutesAgo, (int) minutes) : "");
			} else if (hours >= 1 && hours < 24) {
				dateString = (context != null ? context.getResources().getString(StringResources.hoursAgo, (int) hours) : "");
			} else if (dayOfYearForNow - dayOfYearForTime == 1) {
				dateString = (context != null ? context.getResources().getString(StringResources.yesterdayAt, timeFormat.format(time.getTime())) : "");
			} else if (nowTime.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
				dateString = context != null ? context.getResources().getString(StringResources.yearsAgo, nowTime.get(Calendar.YEAR) - time.get(Calendar.YEAR)) : "";
			} else {
				dateString = monthDayFormat.format(time.getTime());
			}
		}
		return dateString;
	}
}
