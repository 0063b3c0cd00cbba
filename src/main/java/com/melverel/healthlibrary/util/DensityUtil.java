package com.melverel.healthlibrary.util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the screen of a context.
 */
public final class DensityUtil {
	public static int dip2px(float dpValue, Context context) {
		// Adding 0.5 rounds to the nearest pixel, so 1 dp at density 1.5 gives 2.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
