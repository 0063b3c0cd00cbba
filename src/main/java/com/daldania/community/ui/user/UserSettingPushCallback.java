package com.daldania.community.ui.user;

import com.umeng.message.IUmengRegisterCallback;

/**
 * After push registration for the reply switch, sends event 776 turning replies on (isPush 1), with
 * the message switch's tag as isRemindPush.
 */
final class UserSettingPushCallback implements IUmengRegisterCallback {
	
	final UserSettingActivity activity;

	UserSettingPushCallback(UserSettingActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onRegistered(String resgisterInfo) {
		activity.dispatchEvent(new Object[] {
			Integer.valueOf(776), Integer.valueOf(1), activity.replySwitch.getTag().toString()
		});
		
	}
}
