/*
 * Checks SkinManager.applyTextColor against the display mode saved through AppDataCache: model 1
 * should use a color's night_ twin, and model 0 the day color.
 */
package com.daldania.community.subject;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.daldania.community.R;
import com.daldania.community.logic.AppDataCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Night mode swaps a resource for its night_ twin; day mode keeps it (and turns a night_ one back). */
@RunWith(RobolectricTestRunner.class)
public class SkinManagerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Saves the mode, applies resId to a new TextView and reads back the color it ends up with.
	 * The saved mode stays until the next call changes it.
	 */
	private int textColorIn(int model, int resId) {
		new AppDataCache(context).setModel(model);
		TextView view = new TextView(context);
		SkinManager.applyTextColor(view, resId);
		return view.getCurrentTextColor();
	}

	@Test
	public void nightModeUsesTheNightTwinAndDayModeTheDayOne() {
		int day = context.getResources().getColor(R.color.first_text_color);
		int night = context.getResources().getColor(R.color.night_first_text_color);
		// Model 1 is night mode, so first_text_color resolves to its night_ twin.
		assertEquals(night, textColorIn(1, R.color.first_text_color));
		assertEquals(day, textColorIn(0, R.color.first_text_color));
		// A night_ id in day mode resolves back to its day color.
		assertEquals(day, textColorIn(0, R.color.night_first_text_color));
	}

	@Test
	public void aResourceWithoutNightTwinIsKeptInNightMode() {
		// orange has no night_ twin, so night mode keeps it unchanged.
		assertEquals(context.getResources().getColor(R.color.orange), textColorIn(1, R.color.orange));
	}
}
