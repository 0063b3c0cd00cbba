/*
 * Push registration callback for the splash screen; onRegistered receives the registration id and
 * does nothing with it.
 */
package com.daldania.community.ui;

import com.umeng.message.IUmengRegisterCallback;

final class UmengRegisterCallback implements IUmengRegisterCallback {
	final SplashActivity activity;
	
	UmengRegisterCallback(SplashActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onRegistered(String registrationId) {
	}
}
