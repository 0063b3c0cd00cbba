package com.daldania.community.ui;

import com.umeng.message.IUmengRegisterCallback;

/**
 * Once push registration completes, the tags are synced and the device token is reported (776),
 * as MainActivity does directly when push is already enabled.
 */
final class UmengRegisterHandler implements IUmengRegisterCallback {
	final MainActivity activity;

	UmengRegisterHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRegistered(String registrationId) {
		// Called once registration completes. Tags are synced first, then the device is reported.
		activity.mPushManager.syncTags();
		activity.reportDeviceInfo();
	}
}
