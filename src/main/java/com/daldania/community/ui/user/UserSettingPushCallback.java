package com.daldania.community.ui.user;

import com.umeng.message.IUmengRegisterCallback;

/**
 * After push registration, always sends event 776 with a value of 0, whatever the registration
 * info.
 */
final class UserSettingPushCallback implements IUmengRegisterCallback {
	
	final UserSettingActivity activity;

	UserSettingPushCallback(UserSettingActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onRegistered(String resgisterInfo) {
		activity.dispatchEvent(new Object[] {
			Integer.valueOf(776), Integer.valueOf(0)
		});
		
	}
}
