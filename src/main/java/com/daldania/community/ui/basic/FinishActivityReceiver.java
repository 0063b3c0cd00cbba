/*
 * Finishes an activity when its broadcast arrives. It holds the activity only weakly, so a
 * registered receiver does not keep it alive, and the broadcast is ignored once the activity has
 * been collected.
 */
package com.daldania.community.ui.basic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

final class FinishActivityReceiver extends BroadcastReceiver {

	private WeakReference<Activity> activityRef;

	FinishActivityReceiver(final Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		final Activity activity = activityRef.get();
		if (activity != null) {
			activity.finish();
		}
	}
}
