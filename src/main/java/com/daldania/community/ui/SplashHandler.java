/*
 * On any message, records the current date, formatted by TimeUtils, under "last_time" in the
 * activity's preferences, then finishes the splash activity.
 */
package com.daldania.community.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melverel.healthlibrary.util.TimeUtils;

import java.util.Date;

final class SplashHandler extends Handler {
	final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		final Context context = activity.context2;
		final String sound = TimeUtils.formatDate(new Date());
		activity.preferences.putString("last_time",sound);
		activity.finish();
	}
}
