/*
 * Push-registration callback. Without a logged-in user it turns message push on locally and
 * redraws the reply switch from pushUtils; with one it sends event 776 with the push switch's tag
 * and 1.
 */
package com.daldania.community.ui.user;

import android.text.TextUtils;

import com.umeng.message.IUmengRegisterCallback;

final class UserSettingRegisterCallback implements IUmengRegisterCallback {

	final UserSettingActivity activity;

	UserSettingRegisterCallback(UserSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRegistered(String resgisterInfo) {
		// An empty login id means no event is sent at all.
		if (TextUtils.isEmpty(UserSettingActivity.getLoginUserId())) {
			activity.pushUtils.setMessagePush(true);
			UserSettingActivity.setSwitchImage(activity.replySwitch,
					activity.pushUtils.isPushEnabled());
			return;
		}
		activity.dispatchEvent(new Object[] { Integer.valueOf(776),
				activity.pushSwitch.getTag().toString(), Integer.valueOf(1) });

	}
}
