/*
 * Tests TimeUtils on texts and checks relative to the current clock. formatRelativeTime and
 * formatElapsed take seconds since the epoch, while isSameDay and isOlderThanWeek take
 * milliseconds, so each test builds its times in the matching unit.
 */
package com.melverel.healthlibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** Relative time texts shown on lists, from a time in seconds. */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {
	/**
	 * Application context handed to the format functions.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	private static long secondsAgo(long seconds) {
		// Now in seconds minus the offset, taken at call time, so the gap before formatting stays
		// small.
		return System.currentTimeMillis() / 1000 - seconds;
	}

	@Test
	public void recentTimesReadAsJustNowMinutesAndHours() {
		assertEquals("\u521a\u521a", TimeUtils.formatRelativeTime(context, secondsAgo(60)));
		assertEquals("25\u5206\u949f\u524d", TimeUtils.formatRelativeTime(context, secondsAgo(25 * 60)));
		// Three hours and five seconds still reads as 3 hours, so leftover seconds are dropped.
		assertEquals("3\u5c0f\u65f6\u524d", TimeUtils.formatRelativeTime(context, secondsAgo(3 * 3600 + 5)));
		// Without a context the text is empty.
		assertEquals("", TimeUtils.formatRelativeTime(null, secondsAgo(60)));
	}

	@Test
	public void olderTimesReadAsDatesAndElapsedAsYears() {
		Calendar twoYearsAgo = Calendar.getInstance();
		twoYearsAgo.add(Calendar.YEAR, -2);
		long seconds = twoYearsAgo.getTimeInMillis() / 1000;
		assertEquals("2\u5e74\u524d", TimeUtils.formatElapsed(context, seconds));
		// Past the recent range the text is the absolute "yyyy-MM-dd HH:mm" time, built here from
		// the same Calendar in the default time zone.
		assertEquals(String.format("%tY-%<tm-%<td %<tH:%<tM", twoYearsAgo), TimeUtils.formatRelativeTime(context, seconds));
	}

	@Test
	public void aDayOfAnEarlierYearIsNotTodayAndIsOlderThanAWeek() {
		Calendar day = Calendar.getInstance();
		day.set(2025, Calendar.JANUARY, 10, 12, 0);
		long thatDay = day.getTimeInMillis();
		day.add(Calendar.YEAR, 1);
		// The same calendar day a year later is not the same day, so the year is compared too.
		assertFalse(TimeUtils.isSameDay(thatDay, day.getTimeInMillis()));
		Calendar yearAgo = Calendar.getInstance();
		yearAgo.add(Calendar.YEAR, -1);
		assertTrue(TimeUtils.isOlderThanWeek(yearAgo.getTimeInMillis()));
		// Three days ago is not older than a week.
		assertFalse(TimeUtils.isOlderThanWeek(System.currentTimeMillis() - 3 * 86400000L));
	}
}
