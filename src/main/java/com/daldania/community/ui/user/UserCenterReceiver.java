/*
 * Listens for the push-data update action and shows the user center's unread badge when the
 * intent's "unread_post" and "unreadSystem" extras add up to more than zero.
 */
package com.daldania.community.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.daldania.community.common.PushConstants;

final class  UserCenterReceiver extends BroadcastReceiver {
	
	final UserCenterActivity activity;
	
	UserCenterReceiver(UserCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (PushConstants.updatePushDataAction.equals(action)) {
			int unread = intent.getIntExtra("unread_post", 0)
					+ intent.getIntExtra("unreadSystem", 0);
			// Missing extras count as 0, and a zero total leaves the badge's current visibility
			// unchanged.
			if (unread > 0) {
				activity.unreadBadge.setVisibility(View.VISIBLE);
			}
		}
	}
}
